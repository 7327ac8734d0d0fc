/*
 * Registered on the Cancel button, it calls btnCancel_actionPerformed, which clears the result and
 * disposes the dialog.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DriverSetupDlg_btnCancel_actionAdapter implements ActionListener
{
  DriverSetupDlg adaptee;

  DriverSetupDlg_btnCancel_actionAdapter(DriverSetupDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnCancel_actionPerformed();
  }
}
