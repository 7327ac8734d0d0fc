/*
 * Provides a Swing window for typing SQL, running it over a JDBC connection to a directory of CSV
 * files, and showing the results 20 rows per page. The constructor builds the layout, loads the
 * driver class, sizes the frame to the usable screen area and connects before showing the window,
 * and a failed first connection ends the process. Buttons, menu items and keys reach the
 * *_actionPerformed and *_keyPressed methods through small adapter classes. The current result
 * set, page offset and query history are shared fields that execution, paging and history
 * navigation read and update, and handleError resets the table and the paging buttons after any
 * failure.
 */
package testdriver;

import com.syroZo.SQLTableResultSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

class TestDriverGUI
        extends JFrame {
    /**
     * Relative to the working directory, so "./csvfiles" resolves wherever the program was
     * started; the setup dialog can replace it.
     */
    private String csvPath = "." + File.separator + "csvfiles";
    /**
     * Starts as null and is passed as is to getConnection until the setup dialog supplies a
     * properties object.
     */
    private java.util.Properties props = null;
    private DriverSetupDlg dlg;
    /**
     * Open result of the last query that produced rows; it is closed at the start of every new
     * execution, and null means nothing is open.
     */
    private SQLTableResultSet result = null;
    /**
     * Page size for the result table, matching the "20 rows" wording on the paging buttons.
     */
    private static final int rowsLimit = 20;
    /**
     * Row offset of the page on screen: 0 for the first page, 20 after one Next, 40 after two.
     */
    private int pagePos = 0;
    private Connection conn = null;

    /**
     * Position in the query history; -1 means no query has been stored yet.
     */
    private int curSQLIndex = -1;
    /**
     * Distinct query texts in the order they were inserted, indexed by curSQLIndex.
     */
    private Vector queries = new Vector();

    JPanel jPanel1 = new JPanel();
    JSplitPane jSplitPane1 = new JSplitPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable tblResult = new JTable();
    Border border1;
    Border border2;
    Border border3;
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel5 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTextArea txtSQL = new JTextArea();
    JButton btnNext = new JButton();
    JButton btnPrev = new JButton();
    Border border4;
    Border border5;
    Border border6;
    JPanel jPanel6 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton btnSetup = new JButton();
    JPanel jPanel7 = new JPanel();
    JButton btnExecute = new JButton();
    JButton btnClear = new JButton();
    BorderLayout borderLayout3 = new BorderLayout();
    Border border7;
    Border border8;
    JPanel jPanel8 = new JPanel();
    JButton btnRegister = new JButton();
    JButton btnPrevQuery = new JButton();
    JButton btnNextQuery = new JButton();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu1 = new JMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenu jMenu2 = new JMenu();
    JMenuItem jMenuItem3 = new JMenuItem();
    Border border9;

    /**
     * Sets the system look and feel and a zero-width divider border; any look-and-feel exception
     * is ignored, which also skips the border setting and leaves Swing defaults.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UIManager.put("SplitPaneDivider.border",
                          BorderFactory.createMatteBorder(0, 0, 0, 0, Color.white)
                         );
        }
        catch (UnsupportedLookAndFeelException ex) {
        }
        catch (IllegalAccessException ex) {
        }
        catch (InstantiationException ex) {
        }
        catch (ClassNotFoundException ex) {
        }

        new TestDriverGUI();
    }

    /**
     * Order matters: the widgets must exist before the frame is sized, and the driver class must
     * be loaded before getConnection asks DriverManager for a matching driver.
     */
    public TestDriverGUI() {
        try {
            jbInit();
            myInit();
            getSize();

            // Fills the screen minus system insets; for example a 1920x1080 screen with a 40-pixel
            // taskbar at the bottom gives bounds 0,0,1920,1040.
            Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
            Insets in = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
            setBounds(in.left, in.top, scrSize.width - in.left - in.right, scrSize.height -
                      in.top - in.bottom);

            dlg = new DriverSetupDlg(csvPath);

            try {
                // The URL is the fixed driver prefix followed by the CSV directory, and props may
                // still be null here.
                conn = DriverManager.getConnection("jdbc:velvinex:csv:" + csvPath, props);
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(this,
                                              "Can't connect to path: " + csvPath +
                                              ". Error was: " +
                                              ex.getMessage(), "Error",
                                              JOptionPane.ERROR_MESSAGE);
                // Without a connection nothing in the window can run, so the process ends with
                // status 0 right after the message.
                System.exit(0);
            }

            setVisible(true);
            repaint();
        }
        catch (Exception e) {
            // Any other setup failure is only printed, and setVisible may then never have been
            // reached.
            e.printStackTrace();
        }
    }

    private void myInit() throws Exception {
        // Loading the class by name runs its static initialization, the usual way a JDBC driver
        // makes itself known to DriverManager.
        Class.forName("velvinex.jdbc.csv.CsvDriver");
    }

    /**
     * Builds every widget and its listeners; in a vertical split the LEFT slot is the top (editor,
     * label, buttons) and RIGHT is the bottom (result table).
     */
    private void jbInit() throws Exception {
        border4 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
        border5 = BorderFactory.createEmptyBorder();
        border6 = BorderFactory.createEmptyBorder(5, 0, 3, 0);
        border9 = BorderFactory.createEmptyBorder();
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setBorder(border9);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setJMenuBar(jMenuBar1);
        setResizable(true);
        setState(JFrame.NORMAL);
        setTitle("StelsCSV JDBC test application");
        addKeyListener(new TestDriverGUI_this_keyAdapter(this));
        jLabel1.setFont(new Font("Dialog", 1, 12));
        jLabel1.setBorder(border6);
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText(" Enter an SQL query :");
        jPanel5.setLayout(borderLayout2);
        tblResult.addKeyListener(new TestDriverGUI_tblResult_keyAdapter(this));
        txtSQL.addKeyListener(new TestDriverGUI_txtSQL_keyAdapter(this));
        // Both paging buttons start disabled and are only enabled once a query returns rows.
        btnNext.setEnabled(false);
        btnNext.setToolTipText("");
        btnNext.setText("Next 20 rows");
        btnNext.addActionListener(new TestDriverGUI_btnNext_actionAdapter(this));
        btnPrev.setEnabled(false);
        btnPrev.setText("Previous 20 rows");
        btnPrev.addActionListener(new TestDriverGUI_btnPrev_actionAdapter(this));
        // Sample query preloaded into the editor, joining three CSV files and formatting two date
        // columns.
        txtSQL.setText("SELECT  prod.description AS \"Product\",\n" +
                       "\tregs.regionname AS \"Region\", \n" +
                       "\tminprice AS \"Min Price\", \n" +
                       "\tstdprice AS \"Standard Price\", \n" +
                       "\tto_string(startdate, 'dd MMMMM yyyy' ) AS \"Start Date\", \n" +
                       "\tto_string(enddate, 'dd MMMMM yyyy') AS \"End Date\" \n" +
                       "FROM \t\"prices.txt\" ps JOIN \"regions.txt\" regs \n" +
                       "\tON ps.regionid = regs.id \n" +
                       "\tJOIN \"products.txt\" prod \n" +
                       "\tON prod.prodid = ps.prodid \n" +
                       "ORDER BY product");
        btnSetup.addActionListener(new TestDriverGUI_btnSetup_actionAdapter(this));
        btnSetup.addKeyListener(new TestDriverGUI_btnSetup_keyAdapter(this));
        btnSetup.setText("Set up JDBC driver properties...");
        jPanel7.setLayout(gridBagLayout1);
        btnExecute.setText("Execute query");
        btnExecute.addKeyListener(new TestDriverGUI_btnExecute_keyAdapter(this));
        btnExecute.addActionListener(new TestDriverGUI_btnExecute_actionAdapter(this));
        btnClear.setText("Clear");
        btnClear.addActionListener(new TestDriverGUI_btnClear_actionAdapter(this));
        btnClear.addKeyListener(new TestDriverGUI_btnClear_keyAdapter(this));
        jPanel6.setLayout(borderLayout3);
        btnRegister.setPreferredSize(new Dimension(187, 25));
        btnRegister.setText("<html><u>Register StelsCSV</u>");
        btnRegister.addActionListener(new TestDriverGUI_btnRegister_actionAdapter(this));
        btnRegister.setForeground(Color.BLUE);
        btnPrevQuery.setEnabled(false);
        btnPrevQuery.setText("<< Prev query");
        btnPrevQuery.addActionListener(new TestDriverGUI_btnPrevQuery_actionAdapter(this));
        btnNextQuery.setEnabled(false);
        btnNextQuery.setText("Next query >>");
        btnNextQuery.addActionListener(new TestDriverGUI_btnNextQuery_actionAdapter(this));
        jMenu1.setText("System");
        jMenuItem1.setText("Garbage Collector");
        jMenuItem1.addActionListener(new TestDriverGUI_jMenuItem1_actionAdapter(this));
        jMenuItem2.setText("Exit");
        jMenuItem2.addActionListener(new TestDriverGUI_jMenuItem2_actionAdapter(this));
        jMenu2.setText("Help");
        jMenuItem3.setText("About...");
        jMenuItem3.addActionListener(new TestDriverGUI_jMenuItem3_actionAdapter(this));
        getContentPane().add(jPanel1);
        jPanel1.setLayout(borderLayout1);
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.add(jScrollPane1, JSplitPane.RIGHT);
        jSplitPane1.add(jPanel5, JSplitPane.LEFT);
        jPanel5.add(jLabel1, BorderLayout.NORTH);
        jPanel5.add(jScrollPane2, BorderLayout.CENTER);
        jPanel5.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(jPanel7, BorderLayout.NORTH);
        // The button column is a grid: Execute on row 0, the two history buttons on row 1, setup
        // on row 2 and Clear on row 3.
        jPanel7.add(btnSetup,
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.NORTH,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(10, 5, 0, 5), 0, 0));
        jPanel7.add(btnExecute,
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.NORTH,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 0, 5), 0, 0));
        jPanel7.add(btnPrevQuery,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(10, 5, 0, 3), 0, 0));
        jPanel7.add(btnNextQuery,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(10, 0, 0, 5), 0, 0));
        jPanel7.add(btnClear,
                    new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.NORTH,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(10, 5, 0, 5), 0, 0));
        jPanel6.add(jPanel8, BorderLayout.SOUTH);
        jPanel8.add(btnRegister, null);
        jScrollPane2.getViewport().add(txtSQL, null);
        jScrollPane1.getViewport().add(tblResult, null);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(btnPrev, null);
        jPanel2.add(btnNext, null);
        jMenuBar1.add(jMenu1);
        jMenuBar1.add(jMenu2);
        jMenu1.add(jMenuItem1);
        jMenu1.add(jMenuItem2);
        jMenu2.add(jMenuItem3);
        // Gives the top editor area 220 pixels before the result table begins.
        jSplitPane1.setDividerLocation(220);
    }

    /**
     * Runs the editor text, shows the first page of any rows, and records new texts in the
     * history; blank text only closes the previous result.
     */
    void btnExecute_actionPerformed() {
        try {
            if (result != null) {
                result.close();
            }

            result = null;

            // This early return happens before blockGUI, so there is nothing to release.
            if (txtSQL.getText().trim().length() == 0) {
                return;
            }

            blockGUI(this);
            Statement st = conn.createStatement();
            // execute returns true only when the statement produced a result set; for updates and
            // DDL the table keeps its previous model.
            boolean executeResult = st.execute(txtSQL.getText());

            if (executeResult) {
                // The cast requires the driver's result set class; any other type ends in
                // handleError through the catch below.
                result = (SQLTableResultSet) st.getResultSet();
                pagePos = 0;
                // Next is enabled when the fetch size exceeds one page, for example 45 > 20; a
                // fetch size of 20 or less leaves it disabled.
                if (result.getFetchSize() > rowsLimit) {
                    btnNext.setEnabled(true);
                }
                else {
                    btnNext.setEnabled(false);
                }
                btnPrev.setEnabled(false);
                tblResult.setModel(new SimpleTableModel(result, rowsLimit));
            }

            // Duplicates are not stored; a new text is inserted right after the current position,
            // so with [A, B] at index 0, running C gives [A, C, B] at index 1.
            if (!queries.contains(txtSQL.getText())) {
                curSQLIndex++;
                queries.add(curSQLIndex, txtSQL.getText());
                checkPrevAndNextButtonsForEnabled();
            }
        }
        catch (Throwable ex) {
            String msg = null;
            if (ex instanceof OutOfMemoryError) {
                msg = "Out of memory error";
            }
            else {
                msg = ex.getMessage();
            }

            handleError(msg);
        }
        // Reached after both success and a caught error, restoring the cursor that blockGUI set.
        releaseGUI(this);
    }

    /**
     * Builds the next page from the result without repositioning it, so the rows shown depend on
     * where the cursor was left by the previous page.
     */
    void btnNext_actionPerformed(ActionEvent e) {
        try {
            tblResult.setModel(new SimpleTableModel(result, rowsLimit));
            pagePos = pagePos+ rowsLimit;
            btnPrev.setEnabled(true);

            // Next is disabled once the cursor stands on the last row, which leaves nothing for
            // another page.
            if (result.isLast()) {
                btnNext.setEnabled(false);
            }
        }
        catch (Exception ex) {
             handleError(ex.getMessage());
        }
    }

    /**
     * Steps the offset back one page and moves the cursor there with absolute; from 40 it goes to
     * 20 and calls absolute(20).
     */
    void btnPrev_actionPerformed(ActionEvent e) {
        try {
            pagePos = pagePos - rowsLimit;
            result.absolute(pagePos);
            tblResult.setModel(new SimpleTableModel(result, rowsLimit));

            btnNext.setEnabled(true);

            // Prev is disabled only when the offset returns to 0, the first page.
            if (pagePos == 0) {
                btnPrev.setEnabled(false);
            }
	    }
        catch (Exception ex) {
           handleError(ex.getMessage());
        }
    }

    /**
     * With three stored queries, index 0 disables Prev and enables Next, while index 2 enables
     * Prev and disables Next; these states keep the history buttons inside the list bounds.
     */
    void checkPrevAndNextButtonsForEnabled() {
        if (curSQLIndex < 1) {
            btnPrevQuery.setEnabled(false);
        }
        else {
            btnPrevQuery.setEnabled(true);
        }

        if (curSQLIndex >= queries.size() - 1) {
            btnNextQuery.setEnabled(false);
        }
        else {
            btnNextQuery.setEnabled(true);
        }
    }

    /**
     * Shows the wait cursor and makes the glass pane visible and enabled while a query runs;
     * releaseGUI undoes the same steps in reverse order.
     */
    void blockGUI(JFrame frame) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        frame.getGlassPane().setVisible(true);
        frame.getGlassPane().setEnabled(true);
    }

    void releaseGUI(JFrame frame) {
        frame.getGlassPane().setEnabled(false);
        frame.getGlassPane().setVisible(false);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Replaces the table with a one-cell "Error" table and disables both paging buttons; a null
     * message is placed in the cell as is.
     */
    private void handleError(String errMsg){
        // Any message containing "registration" is swapped for a fixed notice that points to the
        // register button.
        if (errMsg != null && errMsg.indexOf("registration") != -1){
            errMsg = "This is a trial version of StelsCSV JDBC Driver. " +
                     "Click 'Register StelsCSV' for detailed information about registration methods.";
        }

	    String[] cols = {"Error"};
        String[][] rows = {{errMsg}};

        tblResult.setModel(new SimpleTableModel(rows, cols));
        btnNext.setEnabled(false);
        btnPrev.setEnabled(false);
    }

    void btnClear_actionPerformed() {
        txtSQL.setText("");
    }

    /**
     * Frame-level handler that only reacts to Ctrl+Enter; Ctrl+S is handled by txtSQL_keyPressed.
     */
    void this_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
            btnExecute_actionPerformed();
        }
    }

    /**
     * Passes the current properties and directory to the dialog and applies them only if the
     * dialog reports a confirmed result.
     */
    void btnSetup_actionPerformed() {
        dlg.showDialog(props, csvPath);
        if (dlg.isResult()) {
            // Properties and path are updated before connecting, so after a failed connection they
            // hold the new values while conn keeps the earlier connection.
            props = dlg.getProperties();
            csvPath = dlg.getDirectory();
            try {
                conn = DriverManager.getConnection("jdbc:velvinex:csv:" + csvPath, props);
            }
            catch (SQLException ex) {
                JOptionPane.showMessageDialog(this,
                                              "Can't connect to path: " + csvPath +
                                              ". Error was: " +
                                              ex.getMessage(), "Error",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Shared shortcut handler used by the editor, table and several buttons: Ctrl+Enter executes
     * and Ctrl+S opens setup, and other keys do nothing.
     */
    void txtSQL_keyPressed(KeyEvent e) {
        int modifiers = e.getModifiers();
        if (((modifiers & KeyEvent.CTRL_MASK)) == KeyEvent.CTRL_MASK
            && e.getKeyCode() == KeyEvent.VK_ENTER) {
            btnExecute_actionPerformed();
        } else if (((modifiers & KeyEvent.CTRL_MASK)) == KeyEvent.CTRL_MASK
            && e.getKeyCode() == KeyEvent.VK_S) {
            btnSetup_actionPerformed();
        }
    }

    void btnRegister_actionPerformed(ActionEvent e) {
        callBrowser("http://vendor.example#registration3");
    }

    // Opens the URL in a browser through a platform-specific shell command.
    private void callBrowser(String url) {
	    try {
		    String os_name = System.getProperty("os.name");
		    // Windows is detected by "win" anywhere in the lower-cased os.name; every other system
		    // takes the sh branch.
		    if (os_name.toLowerCase().indexOf("win") >= 0) {
			    String WIN_FLAG = "url.dll,FileProtocolHandler";
			    String WIN_PATH = "rundll32";
			    String cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
			    Runtime.getRuntime().exec(cmd);
		    }
		    else {
			    // The shell chain with || tries three browser commands in turn, each only if the
			    // one before it failed.
			    String[] cmd = {"sh", "-c", "netscape " + url + " || mozilla " + url + " || opera " + url};
			    Runtime.getRuntime().exec(cmd);
		    }
	    }
	    catch (Exception ex) {}
    }

    /**
     * The index is stepped before the text is loaded, and checkPrevAndNextButtonsForEnabled
     * disables Next at the end of the list so get stays in range.
     */
    void btnNextQuery_actionPerformed(ActionEvent e) {
        curSQLIndex++;
        checkPrevAndNextButtonsForEnabled();
        txtSQL.setText((String) queries.get(curSQLIndex));
    }

    /**
     * The same order as the forward step, and Prev is disabled at index 0.
     */
    void btnPrevQuery_actionPerformed(ActionEvent e) {
        curSQLIndex --;
        checkPrevAndNextButtonsForEnabled();
        txtSQL.setText((String) queries.get(curSQLIndex));
    }

    void jMenuItem2_actionPerformed(ActionEvent e) {
    	System.exit(0);
    }

    void jMenuItem1_actionPerformed(ActionEvent e) {
        System.gc();
    }

    void jMenuItem3_actionPerformed(ActionEvent e) {
    	new AboutDlg();
    }
}
