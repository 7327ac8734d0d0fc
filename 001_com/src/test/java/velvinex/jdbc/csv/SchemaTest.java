/*
 * Checks how a schema.xml in the folder shapes the files read through the driver: typed columns
 * sort and compare by value, dates are parsed with the dateFormat property, metadata reports the
 * types, and a fixed-width file is cut at the described positions. showInfo prints the schema, and
 * a value that won't parse or a column described twice makes the connection fail. The write,
 * connect and query helpers come from CsvDriverTest.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static velvinex.jdbc.csv.CsvDriverTest.connect;
import static velvinex.jdbc.csv.CsvDriverTest.query;
import static velvinex.jdbc.csv.CsvDriverTest.write;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.Before;
import org.junit.Test;

import velvinex.jdbc.csv.schema.CSVSchema;

public class SchemaTest {
  File folder;

  @Before
  public void files() throws Exception {
    folder = Files.createTempDirectory("schema").toFile();
    // The dates are written as dd/MM/yyyy, and prodid 9 has an empty startdate.
    write(folder, "prices.txt", "prodid\tprice\tstartdate\tnote\n10\t9.5\t01/02/2024\ta\n9\t10.25\t\tb\n100\t-1\t15/12/2023\tc\n");
    write(folder, "fixed.dat", "id   name      price\n1    Ann       2.50\n22   Bob Smith 10.00\n");
    // Columns are matched by name, whatever its case (PRICE matches price), or by pos, as with
    // startdate; the fixed.dat columns carry begin and end positions.
    write(folder, "schema.xml", "<schema><table name=\"prices.txt\">"
        + "<column name=\"prodid\" type=\"INTEGER\"/><column name=\"PRICE\" type=\"float\"/><column pos=\"3\" type=\"DATETIME\"/>"
        + "</table><table name=\"fixed.dat\">"
        + "<column name=\"id\" type=\"INTEGER\" beginPos=\"0\" endPos=\"5\"/>"
        + "<column name=\"name\" type=\"STRING\" beginPos=\"5\" endPos=\"15\"/>"
        + "<column name=\"price\" type=\"FLOAT\" beginPos=\"15\" endPos=\"20\"/></table></schema>");
  }

  @Test
  public void typedColumnsSortCompareAndFormatAsTheirTypes() throws Exception {
    // This dateFormat matches the dates in prices.txt; without it the connection fails, as the
    // last test shows.
    Connection conn = connect(folder, "dateFormat", "dd/MM/yyyy");
    // Because price is FLOAT, it sorts as -1, 9.5, 10.25 (ids 100, 10, 9); as text, "10.25" would
    // sort before "9.5".
    assertEquals("100;10;9;", query(conn, "SELECT prodid FROM \"prices.txt\" ORDER BY price"));
    // Because prodid is an INTEGER, both 10 and 100 are greater than 9 and sort numerically.
    assertEquals("10;100;", query(conn, "SELECT prodid FROM \"prices.txt\" WHERE prodid > 9 ORDER BY prodid"));
    // The empty date became NULL, so to_string gives null for that row.
    assertEquals("01 February 2024;null;15 December 2023;",
        query(conn, "SELECT to_string(startdate, 'dd MMMMM yyyy') FROM \"prices.txt\""));
    assertEquals("b;", query(conn, "SELECT note FROM \"prices.txt\" WHERE startdate IS NULL"));
    ResultSetMetaData md = conn.createStatement().executeQuery("SELECT * FROM \"prices.txt\"").getMetaData();
    assertEquals(Types.INTEGER, md.getColumnType(1));
    assertEquals(Types.FLOAT, md.getColumnType(2));
    assertEquals(Types.TIMESTAMP, md.getColumnType(3));
    assertEquals("java.util.Date", md.getColumnClassName(3));
    assertEquals(Types.VARCHAR, md.getColumnType(4));
  }

  @Test
  public void aFixedWidthFileIsCutIntoItsDescribedColumns() throws Exception {
    // The positions cut each line into id, name and price; "Bob Smith" keeps its inner space, and
    // 10.00 reads as the FLOAT 10.0.
    Connection conn = connect(folder, "separator", "fixed", "fileExtension", ".dat");
    assertEquals("22,Bob Smith,10.0;1,Ann,2.5;", query(conn, "SELECT id, name, price FROM \"fixed.dat\" ORDER BY price DESC"));
  }

  @Test
  public void showInfoPrintsEachTableWithItsColumns() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      // Every printed line starts with the given prefix, and each table line is followed by its
      // columns, indented with a tab.
      CSVSchema.read(new File(folder, "schema.xml")).showInfo("> ");
    } finally {
      System.setOut(out);
    }
    String info = printed.toString();
    assertTrue(info, info.startsWith("> prices.txt" + System.lineSeparator() + "> \tPRODID type 2"));
    assertTrue(info, info.contains("> fixed.dat" + System.lineSeparator() + "> \tID type 2"));
  }

  @Test
  public void aBadValueOrAColumnDescribedTwiceFailsTheConnection() throws Exception {
    try {
      // The schema from the @Before method is read with the default date format, which can't parse
      // 01/02/2024, so connect fails naming the value, the column and the file.
      connect(folder);
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Can't read '01/02/2024' of the DATETIME column STARTDATE in prices.txt"));
    }
    // "price" and "Price" match the same column, so describing both fails the connection.
    write(folder, "schema.xml", "<schema><table name=\"prices.txt\"><column name=\"price\" type=\"FLOAT\"/>"
        + "<column name=\"Price\" type=\"INTEGER\"/></table></schema>");
    try {
      connect(folder);
      fail();
    } catch (SQLException e) {
      assertEquals("Column PRICE (position -1) is described twice", e.getMessage());
    }
  }
}
