/*
 * Forwards key presses on the Clear button to the window's shortcut handler, so Ctrl+Enter and
 * Ctrl+S work there.
 */
package testdriver;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TestDriverGUI_btnClear_keyAdapter
    extends KeyAdapter {
  TestDriverGUI adaptee;

  TestDriverGUI_btnClear_keyAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.txtSQL_keyPressed(e);
  }
}
