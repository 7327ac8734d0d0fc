/*
 * Relays the About menu item to the window, which opens a new about dialog each time it is chosen.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_jMenuItem3_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_jMenuItem3_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
