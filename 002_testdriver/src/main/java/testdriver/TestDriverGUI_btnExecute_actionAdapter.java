/*
 * Relays each action event from a button to the owning TestDriverGUI's execute handler, which
 * receives no event details.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_btnExecute_actionAdapter implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_btnExecute_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnExecute_actionPerformed();
  }
}
