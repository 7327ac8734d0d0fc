/*
 * Relays key presses to the owning TestDriverGUI's handler, passing the KeyEvent; key releases and
 * typed keys are ignored.
 */
package testdriver;

import java.awt.event.KeyEvent;

class TestDriverGUI_this_keyAdapter extends java.awt.event.KeyAdapter {
  TestDriverGUI adaptee;

  TestDriverGUI_this_keyAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.this_keyPressed(e);
  }
}
