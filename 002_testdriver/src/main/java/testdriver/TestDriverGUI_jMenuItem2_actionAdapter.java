/*
 * Relays the Exit menu item to the window, which ends the process at once with System.exit(0).
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_jMenuItem2_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_jMenuItem2_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
