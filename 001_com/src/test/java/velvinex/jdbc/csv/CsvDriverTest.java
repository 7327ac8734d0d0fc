/*
 * Drives the engine through JDBC over text files written to a fresh temporary folder for each
 * test. The connect helper loads CsvDriver, turns name/value pairs into Properties and opens a
 * jdbc:velvinex:csv: URL on the folder. The tests cover the separator, extension, comment-line,
 * header, caching and date properties, cursor paging as a table model reads it, scripts and update
 * counts, metadata types, and refused URLs. rows and query flatten a ResultSet into "a,b;" text,
 * as CatalogTest does for tables.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import com.syroZo.SQLTableResultSet;

public class CsvDriverTest {
  File folder;

  static void write(File folder, String name, String text) throws Exception {
    Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
  }

  static Connection connect(File folder, String... props) throws Exception {
    // Loading the class runs CsvDriver's static block, which registers it with DriverManager.
    Class.forName("velvinex.jdbc.csv.CsvDriver");
    Properties p = new Properties();
    // props alternate property name and value.
    for (int i = 0; i < props.length; i += 2) {
      p.setProperty(props[i], props[i + 1]);
    }
    // With no pairs null is passed, and CsvDriver.connect replaces a null Properties with an empty
    // one.
    return DriverManager.getConnection("jdbc:velvinex:csv:" + folder.getPath(), props.length == 0 ? null : p);
  }

  static String rows(ResultSet rs) throws Exception {
    StringBuffer sb = new StringBuffer();
    while (rs.next()) {
      // JDBC column indexes start at 1.
      for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
        sb.append(c == 1 ? "" : ",").append(rs.getString(c));
      }
      sb.append(";");
    }
    return sb.toString();
  }

  static String query(Connection conn, String sql) throws Exception {
    return rows(conn.createStatement().executeQuery(sql));
  }

  @Before
  public void files() throws Exception {
    folder = Files.createTempDirectory("csv").toFile();
    // people.txt is tab-separated with a header line, and Cid's city is an empty field; cities.csv
    // has comment lines starting with "#"; readme.md is not a table.
    write(folder, "people.txt", "id\tname\tcity\n1\tAnn\tOslo\n2\tBob\tRome\n3\tCid\t\n");
    write(folder, "cities.csv", "# cities\ncity,country\nOslo,Norway\n# more\nRome,Italy\n");
    write(folder, "readme.md", "not a table\n");
  }

  @Test
  public void selectsOverTheFilesOfAFolder() throws Exception {
    Connection conn = connect(folder);
    // The empty city of Cid fails <> '', which shows that it is read as an empty string, not NULL.
    assertEquals("Bob,Rome;Ann,Oslo;", query(conn, "SELECT name, city FROM \"people.txt\" WHERE city <> '' ORDER BY name DESC"));
    // The empty city prints as nothing, not as null; id is compared with the text '3'.
    assertEquals(",Cid;", query(conn, "SELECT city, name FROM \"people.txt\" WHERE id = '3'"));
    try {
      // With default settings the .md file is not found as a table.
      query(conn, "SELECT * FROM \"readme.md\"");
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("readme.md not found"));
    }

    // With the comma separator, the .csv extension and "#" as comment prefix, both comment lines
    // are skipped and city,country becomes the header.
    Connection commas = connect(folder, "separator", ",", "fileExtension", ".csv", "commentLine", "#");
    assertEquals("Oslo,Norway;Rome,Italy;", query(commas, "SELECT * FROM \"cities.csv\""));
  }

  @Test
  public void joinsTwoFilesAndReadsHeaderlessOnes() throws Exception {
    write(folder, "cities.txt", "city\tcountry\nOslo\tNorway\nRome\tItaly\n");
    // Cid's empty city joins nothing, so only Ann and Bob come out, sorted by name.
    assertEquals("Ann,Norway;Bob,Italy;", query(connect(folder),
        "SELECT p.name, c.country FROM \"people.txt\" p JOIN \"cities.txt\" c ON p.city = c.city ORDER BY name"));

    // With headers suppressed, the first line is read as data, and the columns are named COLUMN1,
    // COLUMN2 and so on.
    Connection conn = connect(folder, "suppressHeaders", "true", "commentLine", "");
    ResultSet rs = conn.createStatement().executeQuery("SELECT column2 FROM \"cities.txt\" WHERE column1 = 'Oslo'");
    assertEquals("COLUMN2", rs.getMetaData().getColumnName(1));
    assertEquals("Norway;", rows(rs));
  }

  @Test
  public void pagesThroughTheRowsAsTheTestApplicationDoes() throws Exception {
    StringBuffer text = new StringBuffer("n\n");
    for (int i = 1; i <= 45; i++) {
      text.append(i).append("\n");
    }
    write(folder, "numbers.txt", text.toString());
    Statement st = connect(folder).createStatement();
    assertTrue(st.execute("SELECT n FROM \"numbers.txt\""));
    SQLTableResultSet rs = (SQLTableResultSet)st.getResultSet();
    // The fetch size equals the 45 rows, and the cursor starts at -1, before the first row.
    assertEquals(45, rs.getFetchSize());
    assertEquals(-1, rs.getCursorPos());
    assertEquals("1-20", page(rs));
    assertEquals("21-40", page(rs));
    assertFalse(rs.isLast());
    assertEquals("41-45", page(rs));
    assertTrue(rs.isLast());
    assertFalse(rs.next());
    // absolute(20) stands on the 20th row, so the next page starts at row 21.
    rs.absolute(20);
    assertEquals("21-40", page(rs));
    // absolute(0) goes back before the first row, as at the start.
    rs.absolute(0);
    assertEquals("1-20", page(rs));
    rs.beforeFirst();
    assertTrue(rs.next());
    assertEquals("1", rs.getString("N"));
    rs.close();
    try {
      rs.next();
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("closed"));
    }
  }

  /** The rows that SimpleTableModel reads: at most 20 following the cursor. */
  static String page(SQLTableResultSet rs) throws Exception {
    int curPos = rs.getCursorPos();
    int count = curPos + 20 <= rs.getFetchSize() - 1 ? 20 : rs.getFetchSize() - 1 - curPos;
    String first = null;
    String last = null;
    for (int j = 0; j < count; j++) {
      rs.next();
      first = first == null ? rs.getString(1) : first;
      last = rs.getString(1);
    }
    return first + "-" + last;
  }

  @Test
  public void cachingReadsAFileOnceAndWithoutItForEachStatement() throws Exception {
    // The cached connection opens before the file is rewritten and still answers with the three
    // original rows, while the uncached one sees the new file.
    Connection cached = connect(folder);
    Connection uncached = connect(folder, "caching", "false");
    write(folder, "people.txt", "id\tname\tcity\n9\tZoe\tOslo\n");
    assertEquals("Ann;Bob;Cid;", query(cached, "SELECT name FROM \"people.txt\""));
    assertEquals("Zoe;", query(uncached, "SELECT name FROM \"people.txt\""));
  }

  @Test
  public void theStatementRunsScriptsAndUpdatesAndGivesTheEnginesErrors() throws Exception {
    Connection conn = connect(folder);
    Statement st = conn.createStatement();
    // Only Ann and Bob have a non-empty city, so two rows change.
    assertEquals(2, st.executeUpdate("UPDATE \"people.txt\" SET city = 'Paris' WHERE city <> ''"));
    // A script that ends in an UPDATE makes execute return false; the update count is that of the
    // last statement, and there is no result set.
    assertFalse(st.execute("CREATE TABLE t (a INTEGER); UPDATE \"people.txt\" SET name = 'Al' WHERE id = '1'"));
    assertEquals(1, st.getUpdateCount());
    assertNull(st.getResultSet());
    // A script that ends in a SELECT returns true, and the earlier updates on this connection are
    // visible.
    assertTrue(st.execute("UPDATE t SET a = 1; SELECT name, city FROM \"people.txt\" WHERE id = '1'"));
    ResultSet rs = st.getResultSet();
    assertTrue(rs.next());
    assertEquals("Al", rs.getObject("NAME"));
    assertEquals("Paris", rs.getString(2));
    try {
      st.executeQuery("SELECT age FROM \"people.txt\"");
      fail();
    } catch (SQLException e) {
      // An engine error reaches JDBC as an SQLException whose message is "SQL error: " followed by
      // the engine's own message.
      assertEquals("SQL error: Unknown column name: AGE", e.getMessage());
    }
  }

  @Test
  public void theMetadataShowsTheColumnTypes() throws Exception {
    // The label keeps the alias's case, an untyped file column is a STRING (VARCHAR), and length
    // gives an INTEGER.
    ResultSetMetaData md = connect(folder).createStatement()
        .executeQuery("SELECT name AS who, length(name) FROM \"people.txt\"").getMetaData();
    assertEquals(2, md.getColumnCount());
    assertEquals("who", md.getColumnLabel(1));
    assertEquals(Types.VARCHAR, md.getColumnType(1));
    assertEquals("STRING", md.getColumnTypeName(1));
    assertEquals("java.lang.String", md.getColumnClassName(1));
    assertEquals(Types.INTEGER, md.getColumnType(2));
    assertEquals("java.lang.Integer", md.getColumnClassName(2));
  }

  @Test
  public void aMissingFolderOrAnotherUrlIsRefused() throws Exception {
    try {
      // A folder that does not exist fails at connect time, and the message names it.
      connect(new File(folder, "nowhere"));
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("nowhere"));
    }
    // A URL with another prefix is refused with null, not with an exception.
    assertNull(new CsvDriver().connect("jdbc:other:" + folder, null));
  }
}
