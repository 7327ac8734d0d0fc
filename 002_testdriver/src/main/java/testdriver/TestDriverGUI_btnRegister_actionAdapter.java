/*
 * Relays clicks on the register button to the window, which opens a fixed web page in an external
 * browser.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_btnRegister_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_btnRegister_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnRegister_actionPerformed(e);
  }
}
