/*
 * Relays clicks on the previous-page button to the window, which moves the result cursor back and
 * shows that page.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestDriverGUI_btnPrev_actionAdapter
    implements ActionListener {
  TestDriverGUI adaptee;

  TestDriverGUI_btnPrev_actionAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnPrev_actionPerformed(e);
  }
}
