/*
 * Forwards key presses in the result table to the window's shortcut handler, so Ctrl+Enter and
 * Ctrl+S work there.
 */
package testdriver;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TestDriverGUI_tblResult_keyAdapter
    extends KeyAdapter {
  TestDriverGUI adaptee;

  TestDriverGUI_tblResult_keyAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.txtSQL_keyPressed(e);
  }
}
