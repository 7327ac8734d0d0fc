/*
 * Relays clicks on the setup button to the window's driver-properties dialog, which reconnects
 * when the dialog is confirmed.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_btnSetup_actionAdapter
        implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_btnSetup_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnSetup_actionPerformed();
  }
}
