package testdriver;

import java.awt.event.KeyEvent;

class TestGUI_this_keyAdapter extends java.awt.event.KeyAdapter {
  TestDriverGUI adaptee;

  TestGUI_this_keyAdapter(TestDriverGUI adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.this_keyPressed(e);
  }
}
