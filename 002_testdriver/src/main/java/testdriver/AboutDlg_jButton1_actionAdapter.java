/*
 * Hands each action event, unchanged, to jButton1_actionPerformed on the AboutDlg given at
 * construction.
 */
package testdriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDlg_jButton1_actionAdapter implements ActionListener
{
  AboutDlg adaptee;

  AboutDlg_jButton1_actionAdapter(AboutDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
