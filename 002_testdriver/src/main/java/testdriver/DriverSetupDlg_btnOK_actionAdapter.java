/*
 * Each OK click calls btnOK_actionPerformed, which commits any open cell edit and closes the
 * dialog only when validation passes.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DriverSetupDlg_btnOK_actionAdapter implements ActionListener
{
  DriverSetupDlg adaptee;

  DriverSetupDlg_btnOK_actionAdapter(DriverSetupDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnOK_actionPerformed();
  }
}
