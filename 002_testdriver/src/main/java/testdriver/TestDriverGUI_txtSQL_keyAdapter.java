/*
 * Passes key presses in the SQL text area to the window's handler, which runs the query on
 * Ctrl+Enter and opens setup on Ctrl+S.
 */
package testdriver;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TestDriverGUI_txtSQL_keyAdapter
    extends KeyAdapter {
  TestDriverGUI adaptee;

  TestDriverGUI_txtSQL_keyAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.txtSQL_keyPressed(e);
  }
}
