/*
 * Relays the first System menu item to the window, which asks the JVM to run garbage collection
 * through System.gc.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_jMenuItem1_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_jMenuItem1_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
