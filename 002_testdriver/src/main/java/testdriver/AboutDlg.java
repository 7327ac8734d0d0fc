/*
 * Shows a modal About box with one label and an OK button.
 */
package testdriver;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDlg extends JDialog
{
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();

  public AboutDlg()
  {
    try
    {
      jbInit();
      // Packing comes before centering because setLocationRelativeTo(null) needs the size;
      // setVisible(true) on a modal dialog blocks, so the constructor returns only once the dialog
      // is closed.
      pack();
      setLocationRelativeTo(null);
      setVisible(true);
    }
    catch (Exception e)
    {
      // A failure while building the dialog is only printed, and the constructor still returns.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setModal(true);
    this.setTitle("About");
    getContentPane().setLayout(borderLayout1);
    jLabel1.setText("StelsCSV JDBC test application");
    jLabel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    jButton1.setText("  OK  ");
    jButton1.addActionListener(new AboutDlg_jButton1_actionAdapter(this));
    getContentPane().add(jLabel1, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    // Disposing releases the window and ends the modal wait in the constructor.
    this.dispose();
  }
}
