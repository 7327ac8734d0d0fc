/*
 * Passes key presses in the property table to tblProperties_keyPressed, where Escape cancels the
 * dialog and other keys do nothing.
 */
package testdriver;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DriverSetupDlg_tblProperties_keyAdapter extends KeyAdapter
{
  DriverSetupDlg adaptee;

  DriverSetupDlg_tblProperties_keyAdapter(DriverSetupDlg adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.tblProperties_keyPressed(e);
  }
}
