/*
 * Relays clicks on the previous-query button to the window, which steps back through the stored
 * query history and loads that text.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_btnPrevQuery_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_btnPrevQuery_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnPrevQuery_actionPerformed(e);
  }
}
