/*
 * Because the dialog does nothing on close itself, this adapter turns a window close request into
 * a cancel through this_windowClosing.
 */
package testdriver;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DriverSetupDlg_this_windowAdapter extends WindowAdapter
{
  DriverSetupDlg adaptee;

  DriverSetupDlg_this_windowAdapter(DriverSetupDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }
}
