/*
 * A modal dialog edits CSV driver settings as a two-column property table and turns them back into
 * a Properties object. showDialog fills the shared templateRows array either from given properties
 * or from defaults, wraps it in a SimpleTableModel whose value column alone is editable, and
 * blocks until the dialog is disposed. The caller then reads isResult, getDirectory and
 * getProperties, which read fixed row indices of the model. Small adapter classes route button,
 * key and window events to the handler methods here, and OK closes the dialog only after
 * checkError accepts the values.
 */
package testdriver;

import com.syroZo.utils.DateFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import velvinex.jdbc.csv.CsvDriver;

public class DriverSetupDlg extends JDialog
{

  /**
   * Set true only when OK passes checkError; Cancel, Escape and closing the window all leave it
   * false.
   */
  private boolean result = false;
  /**
   * Marker shown in the charset row meaning no charset property is written; getProperties compares
   * against it trimmed and ignoring case.
   */
  private static final String LOCAL_CHARSET="<local>";

  /**
   * Shared backing array for the table: the model holds this same array, so cell edits land here,
   * and both fill methods overwrite its value column before building a new model. Row order is
   * fixed, because every getter reads a hard-coded row index from 0 to 7.
   */
  private String templateRows[][] = new String[][]{
    {"CSV Directory",""},
    {"Separator (default is '\\t')",""},
    {"Suppress headers (default is 'false')",""},
    {"File extension (default is '.txt')",""},
    {"Charset (default is local charset)",""},
    {"Comment line (by default is not-defined)",""},
    {"Caching (default is 'true')",""},
    {"Date format",""}
  };
  private String cols[] = new String[]
  {
      "Property",
      "Value"};

  /**
   * Directory shown when defaults are filled in; it is not checked until OK is pressed.
   */
  private String defaultCsvPath = null;

  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable tblProperties = new JTable();
  JPanel jPanel1 = new JPanel();
  JButton btnChooseDir = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnOK = new JButton();
  JButton btnDefault = new JButton();
  JButton btnCancel = new JButton();


  public DriverSetupDlg(String defaultCsvPath)
  {
  
    try
    {
      this.defaultCsvPath = defaultCsvPath;
      jbInit();            
      Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres a 520 by 219 window; on a 1920 by 1080 screen this gives x = 700 and y = 430.
      setBounds((scrSize.width - 520) / 2,
                    (scrSize.height - 219) / 2, 520, 219);      
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Rebuilds the table from props, or from defaults when props is null, then blocks until the
   * dialog is disposed, since jbInit makes it modal.
   */
  public void showDialog(Properties props,String csvPath) {
    if (props == null)
      fillDefaultPropertiesTable();
    else fillPropertiesTable(props,csvPath);
    this.setVisible(true);
  }


  private void jbInit() throws Exception
  {
    btnChooseDir.setText("Choose CSV directory...");
    btnChooseDir.addActionListener(new
            DriverSetupDlg_btnChooseDir_actionAdapter(this));
    getContentPane().setLayout(borderLayout1);
    jPanel1.setDebugGraphicsOptions(0);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    // A close from the window frame is routed through the window adapter to the cancel handler, so
    // result stays false.
    this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
    this.setModal(true);
    this.setTitle("Driver Properties");
    this.addWindowListener(new DriverSetupDlg_this_windowAdapter(this));
    btnOK.setText("  OK  ");
    btnOK.addActionListener(new DriverSetupDlg_btnOK_actionAdapter(this));
    btnDefault.setText("Set by default");
    btnDefault.addActionListener(new DriverSetupDlg_btnDefault_actionAdapter(this));
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new DriverSetupDlg_btnCancel_actionAdapter(this));
    tblProperties.addKeyListener(new DriverSetupDlg_tblProperties_keyAdapter(this));
    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(btnChooseDir, null);
    jPanel1.add(btnDefault, null);
    jPanel1.add(btnOK, null);
    jPanel1.add(btnCancel, null);

    jScrollPane1.getViewport().add(tblProperties, null);
  }

  void btnCancel_actionPerformed()
  {
    this.result = false;
    this.dispose();
  }

  void btnOK_actionPerformed()
  {
    // commit a cell that is still being edited
    int row = this.tblProperties.getEditingRow();
    if (row!=-1) {
      // The column class is String, so the editor component is the default editor's text field;
      // its current text is written straight into the model.
      JTextField tf = (JTextField)this.tblProperties.getEditorComponent();
      this.tblProperties.getModel().setValueAt(tf.getText(),this.tblProperties.getEditingRow(),this.tblProperties.getEditingColumn());
    }
    // Validation runs on the committed values; on failure a message is shown and the dialog stays
    // open.
    if (checkError()) {
      this.result = true;
      this.dispose();
    }
  }

  boolean isResult()
  {
    return this.result;
  }

  String getDirectory()
  {
    return (String)this.tblProperties.getModel().getValueAt(0,1);
  }

  String getSeparator() {
    String separator = (String)this.tblProperties.getModel().getValueAt(1,1);
    // The table shows a tab as the two characters backslash and t; this turns that text back into
    // a real tab, so it passes the one-character check in checkError.
    if (separator.equalsIgnoreCase("\\t"))
      separator = "\t";
    return separator;
  }

  String getSupressHeaders()
  {
    return (String)this.tblProperties.getModel().getValueAt(2,1);
  }

  String getFileExtension()
  {
    return (String)this.tblProperties.getModel().getValueAt(3,1);
  }

  String getCharset()
  {
    return (String)this.tblProperties.getModel().getValueAt(4,1);
  }

  String getCommentLine() {
    return (String)this.tblProperties.getModel().getValueAt(5,1);
  }

  String getCaching() {
    return (String)this.tblProperties.getModel().getValueAt(6,1);
  }

  String getDateFormat() {
    return (String)this.tblProperties.getModel().getValueAt(7,1);
  }


  void setDirectory(String dir)
  {
    this.tblProperties.getModel().setValueAt(dir , 0, 1);

    // The model's setValueAt fires no change event, so the table is repainted to show the new
    // path.
    this.tblProperties.repaint();
  }

  /**
   * The directory is not included here; callers read it separately through getDirectory.
   */
  Properties getProperties()
  {
    Properties props = new Properties();
    props.setProperty("separator",getSeparator());
    props.setProperty("suppressHeaders",getSupressHeaders());
    props.setProperty("fileExtension",getFileExtension());
    // With the local marker the charset key is left out entirely rather than stored as text.
    if (!getCharset().trim().equalsIgnoreCase(LOCAL_CHARSET))
      props.setProperty("charset",getCharset());
    props.setProperty("commentLine",getCommentLine());
    props.setProperty("caching",getCaching());
    props.setProperty("dateFormat",getDateFormat());
    return props;
  }

  void btnChooseDir_actionPerformed(ActionEvent e)
  {
    // The chooser opens at the directory currently in row 0; only an approved choice changes it,
    // so cancelling the chooser keeps the old value.
    JFileChooser fch = new JFileChooser(new File(this.getDirectory()));
    fch.setFileHidingEnabled(false);

    fch.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

    switch (fch.showDialog(this,"Open"))
    {
      case JFileChooser.APPROVE_OPTION:

        File selFile = fch.getSelectedFile();

        // If a regular file comes back, its parent folder is used instead.
        if (selFile.isFile())
        {
          setDirectory(selFile.getParentFile().getAbsolutePath());

        }
        else
        {
          setDirectory(selFile.getAbsolutePath());
        }

        break;
    }
  }

  /**
   * Also bound to the defaults button, so it overwrites any values the user has typed; the comment
   * line falls back to an empty string when the driver defines no default.
   */
  void fillDefaultPropertiesTable() {
    templateRows[0][1] = ""+defaultCsvPath;
    templateRows[1][1] = "\\t";
    templateRows[2][1] = "false";
    templateRows[3][1] = ".txt";
    templateRows[4][1] = LOCAL_CHARSET;
    templateRows[5][1] = CsvDriver.DEFAULT_COMMENT_LINE==null?"":CsvDriver.DEFAULT_COMMENT_LINE;
    templateRows[6][1] = "true";
    templateRows[7][1] = ""+DateFormatter.def_form_str;
    fillPropertiesTable(templateRows);
  }

  void fillPropertiesTable(String rows[][]) {
    // only the value column is editable
    int cols1[] = new int[1];
    cols1[0] = 1;
    SimpleTableModel model = new SimpleTableModel(rows,cols,cols1);
    this.tblProperties.setModel(model);
  }

  /**
   * props must hold a separator entry, because its value is dereferenced; a missing charset shows
   * the local marker, and a real tab is shown as backslash-t for editing.
   */
  void fillPropertiesTable(Properties props,String csvPath) {
    templateRows[0][1] = csvPath;
    templateRows[1][1] = (props.getProperty("separator").equals("\t")?"\\t":props.getProperty("separator"));
    templateRows[2][1] = props.getProperty("suppressHeaders");
    templateRows[3][1] = props.getProperty("fileExtension");
    String chset = props.getProperty("charset");
    templateRows[4][1] = (chset==null?LOCAL_CHARSET:chset);

    templateRows[5][1] = props.getProperty("commentLine");
    templateRows[6][1] = props.getProperty("caching");
    templateRows[7][1] = props.getProperty("dateFormat");

    fillPropertiesTable(templateRows);
  }

  /**
   * Checks run in order and stop at the first failure: the directory must exist, suppressHeaders
   * and caching must read true or false in any case, and the separator, after tab conversion, must
   * be one character or the word fixed. For example ';' and 'FIXED' pass, while ';;' fails.
   */
  private boolean checkError() {
    if (!new File(getDirectory()).exists()) {
      JOptionPane.showMessageDialog(this,"The specified directory "+this.getDirectory()+" does not exists","Error",JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (!getSupressHeaders().equalsIgnoreCase("true") && !getSupressHeaders().equalsIgnoreCase("false")) {
      JOptionPane.showMessageDialog(this,"The suppressHeaders parameter should be boolean","Error",JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (!getCaching().equalsIgnoreCase("true") && !getCaching().equalsIgnoreCase("false")) {
      JOptionPane.showMessageDialog(this,"The caching parameter should be boolean","Error",JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (!getSeparator().equalsIgnoreCase("fixed") && getSeparator().length()!=1) {
      JOptionPane.showMessageDialog(this,"The separator parameter should be equal to one character or equal to 'fixed'","Error",JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;
  }

  void this_windowClosing(WindowEvent e)
  {
    this.btnCancel_actionPerformed();
  }

  void tblProperties_keyPressed(KeyEvent e)
  {
    int kc = e.getKeyCode();
    // Escape in the table cancels like the Cancel button; other keys are ignored here.
    if (kc==KeyEvent.VK_ESCAPE) {
      this.btnCancel_actionPerformed();
    }
  }


}
