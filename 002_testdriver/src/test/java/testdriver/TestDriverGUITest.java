/*
 * Exercises the Swing test driver window end to end by calling its button and menu handlers
 * directly and then reading back its table, text box and dialogs. Each test gets a new window
 * built on the event thread and disposed after it. Work that opens a modal dialog is queued with
 * invokeLater so the test thread stays free. The polling helpers then find that dialog, read it
 * and close it. The last test starts the application in a separate JVM.
 */
package testdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the test application through its own handlers; needs a display
 * (run under xvfb-run where there is none).
 */
public class TestDriverGUITest {
  /**
   * Assigned in the per-test setup and disposed in the teardown, both on the event dispatch
   * thread.
   */
  static TestDriverGUI gui;

  @Before
  public void open() throws Exception {
    SwingUtilities.invokeAndWait(() -> gui = new TestDriverGUI());
  }

  @After
  public void close() throws Exception {
    SwingUtilities.invokeAndWait(() -> gui.dispose());
  }

  static void onEDT(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * Calls the probe every 50 ms, up to 200 times (about 10 seconds), and returns the first result
   * that is neither null nor Boolean.FALSE. This lets one helper wait both for an object to appear
   * and for a condition to become true.
   */
  static <T> T waitFor(Callable<T> found) throws Exception {
    for (int i = 0; i < 200; i++) {
      T value = found.call();
      if (value != null && !Boolean.FALSE.equals(value)) {
        return value;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  /**
   * Returns the first showing window of the given type, polling until one appears.
   */
  static <T extends Window> T showing(Class<T> type) throws Exception {
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      return null;
    });
  }

  /** The message of the showing option pane, which is then closed. */
  static String closeOptionPane() throws Exception {
    // A dialog counts as an option pane only when the first component of its content pane is a
    // JOptionPane.
    JOptionPane pane = waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof javax.swing.JDialog
            && ((javax.swing.JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane) {
          return (JOptionPane)((javax.swing.JDialog)w).getContentPane().getComponent(0);
        }
      }
      return null;
    });
    String message = String.valueOf(pane.getMessage());
    // Setting the value is what closes the pane's dialog; the message is read before that happens.
    onEDT(() -> pane.setValue(JOptionPane.OK_OPTION));
    return message;
  }

  /**
   * Reads the current model directly; each call fetches the model again, so it sees a table model
   * that has been replaced after paging.
   */
  static String cell(int row, int col) {
    return (String)gui.tblResult.getModel().getValueAt(row, col);
  }

  @Test
  public void executesTheSampleQueryAndPagesThroughItsRows() throws Exception {
    // The default query fills pages of 20 rows: 20, 20 and then 5. Next is disabled only on the
    // last page and Prev only on the first.
    onEDT(() -> gui.btnExecute.doClick());
    TableModel model = gui.tblResult.getModel();
    assertEquals("Product", model.getColumnName(0));
    assertEquals(20, model.getRowCount());
    assertEquals("Apples", cell(0, 0));
    assertEquals("North", cell(0, 1));
    assertEquals("05 February 2024", cell(0, 4));
    assertTrue(gui.btnNext.isEnabled());
    assertFalse(gui.btnPrev.isEnabled());

    onEDT(() -> gui.btnNext.doClick());
    assertEquals(20, gui.tblResult.getModel().getRowCount());
    assertEquals("Figs", cell(0, 0));
    onEDT(() -> gui.btnNext.doClick());
    assertEquals(5, gui.tblResult.getModel().getRowCount());
    assertEquals("Mangoes", cell(4, 0));
    assertFalse(gui.btnNext.isEnabled());

    onEDT(() -> gui.btnPrev.doClick());
    assertEquals("Figs", cell(0, 0));
    onEDT(() -> gui.btnPrev.doClick());
    assertEquals("Apples", cell(0, 0));
    assertFalse(gui.btnPrev.isEnabled());
  }

  @Test
  public void ctrlEnterExecutesAndQueriesAreWalkedBackAndForth() throws Exception {
    String first = "SELECT description FROM \"products.txt\" WHERE prodid = 2";
    String second = "SELECT regionname FROM \"regions.txt\" ORDER BY regionname";
    onEDT(() -> {
      gui.txtSQL.setText(first);
      gui.btnExecute.doClick();
      gui.txtSQL.setText(second);
      // Feeds the key handler a synthetic Ctrl+Enter event, which should run the second query just
      // as the Execute button would. Ordered by name, the first region returned is Central.
      gui.txtSQL_keyPressed(new KeyEvent(gui.txtSQL, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_MASK, KeyEvent.VK_ENTER, '\n'));
    });
    assertEquals("Central", cell(0, 0));
    assertTrue(gui.btnPrevQuery.isEnabled());

    onEDT(() -> gui.btnPrevQuery.doClick());
    assertEquals(first, gui.txtSQL.getText());
    assertTrue(gui.btnNextQuery.isEnabled());
    onEDT(() -> gui.btnNextQuery.doClick());
    assertEquals(second, gui.txtSQL.getText());
  }

  @Test
  public void aBadQueryShowsTheEngineMessageAndClearEmptiesTheBox() throws Exception {
    onEDT(() -> {
      gui.txtSQL.setText("SELECT nothing FROM \"products.txt\"");
      gui.btnExecute.doClick();
    });
    // A failed query is shown as a one-column table headed Error. The cell text is also the
    // assertion message, so a failure shows the engine's wording.
    assertEquals("Error", gui.tblResult.getModel().getColumnName(0));
    assertTrue(cell(0, 0), cell(0, 0).contains("NOTHING"));

    onEDT(() -> gui.btnClear.doClick());
    assertEquals("", gui.txtSQL.getText());
  }

  @Test
  public void setupShowsTheDefaultsRejectsABadSeparatorAndReconnects() throws Exception {
    File folder = Files.createTempDirectory("csv").toFile();
    Files.write(new File(folder, "other.txt").toPath(), "name\nfrom elsewhere\n".getBytes());
    // The setup dialog is modal, so invokeAndWait would block until it closed; invokeLater returns
    // at once and the dialog is then found by polling.
    SwingUtilities.invokeLater(() -> gui.btnSetup_actionPerformed());
    DriverSetupDlg dlg = showing(DriverSetupDlg.class);
    TableModel props = dlg.tblProperties.getModel();
    // Property rows are read by position: row 0 is the folder and row 1 is the separator, entered
    // as the two characters backslash and t.
    assertEquals("\\t", props.getValueAt(1, 1));
    assertEquals("false", props.getValueAt(2, 1));
    assertEquals(".txt", props.getValueAt(3, 1));
    assertEquals("", props.getValueAt(5, 1));
    assertEquals("true", props.getValueAt(6, 1));
    assertEquals("yyyy-MM-dd", props.getValueAt(7, 1));

    onEDT(() -> props.setValueAt(";;", 1, 1));
    // A separator longer than one character triggers a modal warning. The dialog must stay open
    // after that warning is dismissed.
    SwingUtilities.invokeLater(() -> dlg.btnOK_actionPerformed());
    assertTrue(closeOptionPane().contains("one character"));
    assertTrue(dlg.isShowing());

    onEDT(() -> {
      props.setValueAt("\\t", 1, 1);
      // Points the driver at a temporary folder that holds only other.txt, so a successful query
      // proves the new folder is in use.
      props.setValueAt(folder.getPath(), 0, 1);
      dlg.btnOK_actionPerformed();
    });
    waitFor(() -> !dlg.isShowing());
    onEDT(() -> {
      gui.txtSQL.setText("SELECT name FROM \"other.txt\"");
      gui.btnExecute.doClick();
    });
    // Polls rather than asserting at once, because the reconnect may finish after the dialog
    // closes.
    waitFor(() -> "from elsewhere".equals(cell(0, 0)));

    SwingUtilities.invokeLater(() -> gui.btnSetup_actionPerformed());
    showing(DriverSetupDlg.class);
    onEDT(() -> {
      // Sets the folder back to csvfiles before the test ends.
      props.setValueAt("csvfiles", 0, 1);
      dlg.btnOK_actionPerformed();
    });
    waitFor(() -> !dlg.isShowing());
  }

  @Test
  public void aboutOpensAndItsButtonClosesIt() throws Exception {
    SwingUtilities.invokeLater(() -> gui.jMenuItem3_actionPerformed(null));
    AboutDlg about = showing(AboutDlg.class);
    assertTrue(about.isModal());
    assertTrue(about.jLabel1.getText().contains("test application"));
    onEDT(() -> about.jButton1.doClick());
    waitFor(() -> !about.isShowing());
  }

  @Test
  public void registerOpensTheVendorPageInTheBrowser() throws Exception {
    // Relies on the BROWSER_LOG environment variable naming a file where the browser command
    // records the address it was given. The file is deleted first so that only this click can make
    // it appear again.
    File log = new File(System.getenv("BROWSER_LOG"));
    log.delete();
    onEDT(() -> gui.btnRegister.doClick());
    waitFor(() -> log.exists() && new String(Files.readAllBytes(log.toPath())).contains("http://vendor.example#registration3"));
  }

  @Test
  public void withoutItsFolderTheApplicationShowsTheErrorAndExits() throws Exception {
    File empty = Files.createTempDirectory("nocsv").toFile();
    // Runs the application with an empty temporary directory as its working directory, using the
    // same Java and classpath as the tests.
    Process app = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "testdriver.TestDriverGUI").directory(empty).start();
    Robot robot = new Robot();
    // Presses Enter every half second, for up to 40 tries (about 20 seconds), to dismiss the error
    // dialog. The loop stops once the process has exited, and the application must then exit with
    // status 0.
    for (int i = 0; i < 40 && !app.waitFor(500, TimeUnit.MILLISECONDS); i++) {
      robot.keyPress(KeyEvent.VK_ENTER);
      robot.keyRelease(KeyEvent.VK_ENTER);
    }
    assertFalse(app.isAlive());
    assertEquals(0, app.exitValue());
  }
}
