/*
 * Registered on the directory button, it passes each action event to btnChooseDir_actionPerformed,
 * which opens a directory chooser.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DriverSetupDlg_btnChooseDir_actionAdapter implements ActionListener
{
  DriverSetupDlg adaptee;

  DriverSetupDlg_btnChooseDir_actionAdapter(DriverSetupDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnChooseDir_actionPerformed(e);
  }
}
