/*
 * Registered on the defaults button, each click calls fillDefaultPropertiesTable, replacing the
 * table model with default values and overwriting typed edits.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DriverSetupDlg_btnDefault_actionAdapter implements ActionListener
{
  DriverSetupDlg adaptee;

  DriverSetupDlg_btnDefault_actionAdapter(DriverSetupDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.fillDefaultPropertiesTable();
  }
}
