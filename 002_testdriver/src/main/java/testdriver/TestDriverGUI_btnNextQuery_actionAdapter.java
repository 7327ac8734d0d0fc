/*
 * Relays clicks on the next-query button to the window, which steps forward through the stored
 * query history and loads that text.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_btnNextQuery_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_btnNextQuery_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnNextQuery_actionPerformed(e);
  }
}
