/*
 * Runs the Catalog SQL engine end to end against a four-row fruit table that the @Before method
 * builds again for each test, so an UPDATE in one test never reaches another. The tests cover
 * queries, updates, scripts, prepared statements, registered functions, NULL logic, LIKE, error
 * messages and the two main methods. The rows and query helpers flatten a result into text such as
 * "1,apple,1.5;" so that a whole result is checked with one assertEquals. The fails helper checks
 * that a statement throws an SQLEngineException whose message holds a given fragment.
 */
package com.syroZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class CatalogTest {
  Catalog catalog;

  /** A function of the caller's own, registered by name. */
  public static Integer twice(Integer n) {
    return n == null ? null : new Integer(2 * n.intValue());
  }

  @Before
  public void fruit() throws Exception {
    catalog = new Catalog();
    // A CREATE TABLE reports an update count of 0.
    assertEquals(0, catalog.executeUpdate("CREATE TABLE fruit (id INTEGER, name VARCHAR(20), price FLOAT(8,2))"));
    SQLTable t = catalog.getTable("fruit");
    // The column list gives the order of the values in each insert below, not the order of the
    // table's columns.
    Columns cols = new Columns();
    cols.add(new Column("id"));
    cols.add(new Column("name"));
    cols.add(new Column("price"));
    t.insert(cols, new Object[] { 1, "apple", 1.5f });
    t.insert(cols, new Object[] { 2, "pear", 2.5f });
    // Row 3 has a NULL price, which the NULL, ORDER BY and nvl tests depend on.
    t.insert(cols, new Object[] { 3, "apple", null });
    t.insert(cols, new Object[] { 4, "plum", 0.5f });
  }

  /**
   * Walks the rows and then the columns of each row, joining values with "," and ending every row
   * with ";", so an empty result is "" and a NULL value appears as null, as in "3,apple,null;".
   */
  static String rows(SQLTable t) {
    StringBuffer sb = new StringBuffer();
    for (int r = 0; r < t.getRowCount(); r++) {
      for (int c = 0; c < t.getTableColumns().size(); c++) {
        sb.append(c == 0 ? "" : ",").append(t.getRecord(r).get(c));
      }
      sb.append(";");
    }
    return sb.toString();
  }

  String query(String sql) throws Exception {
    return rows(catalog.executeQuery(sql));
  }

  /**
   * fail() throws an AssertionError, which is an Error and not an Exception, so the catch below
   * cannot swallow the failure when the statement runs without error.
   */
  void fails(String sql, String message) {
    try {
      catalog.execute(sql);
      fail(sql);
    } catch (Exception e) {
      assertTrue(e.getMessage(), e instanceof SQLEngineException);
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }

  @Test
  public void aCallersProgramQueriesUpdatesAndCallsItsOwnFunction() throws Exception {
    // The rows are ordered by the alias up, descending, so PLUM, PEAR, APPLE; the two APPLE rows
    // are then ordered by price, descending, and the NULL price comes before 1.5 because NULLs
    // sort above every value.
    assertEquals("PLUM,0.5;PEAR,2.5;APPLE,null;APPLE,1.5;",
        query("SELECT upper(name) AS up, price FROM fruit WHERE id > 0 AND name <> 'x' ORDER BY up DESC, price DESC"));
    assertEquals("apple;pear;plum;", query("SELECT DISTINCT name FROM fruit ORDER BY name"));
    // Both apple rows change; the integer 9 lands in a FLOAT column, so it reads back as 9.0.
    assertEquals(2, catalog.executeUpdate("UPDATE fruit SET price = 9, name = 'red apple' WHERE name = 'apple'"));
    assertEquals("1,9.0;3,9.0;", query("SELECT id, price FROM fruit WHERE name LIKE 'red%'"));

    // The function is registered through a static call on Catalog, not through this catalog
    // instance.
    Catalog.registerFunction("twice", "com.syroZo.CatalogTest.twice");
    // Only plum matches, with id 4, so twice gives 8.
    assertEquals("8;", query("SELECT twice(id) FROM fruit WHERE name = 'plum'"));

    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    // LASTQUERY holds text that new Date(String) can parse; only the day is compared, so the time
    // of day plays no part.
    String last = (String)catalog.getState().get("LASTQUERY");
    assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(last)));
    assertEquals("syroZo SQL engine", catalog.getState().get("NAME"));
  }

  @Test
  public void aScriptRunsEachStatementAndGivesTheLastQuery() throws Exception {
    // Each statement runs in turn, the trailing "-- the end" line is skipped, and the result is
    // the last SELECT, which sees the UPDATE before it.
    SQLTable t = catalog.execute("CREATE TABLE t (a INTEGER);\nUPDATE fruit SET price = 1 WHERE id = 4;\n"
        + "SELECT id, price FROM fruit WHERE id = 4;\n-- the end");
    assertEquals("4,1.0;", rows(t));
    assertEquals(0, catalog.getTable("t").getRowCount());
    // The semicolons inside the quoted literal do not split the script, so the name 'a;;b' is
    // stored and selected whole.
    assertEquals("a;;b;", rows(catalog.execute("UPDATE fruit SET name = 'a;;b' WHERE id = 2; SELECT name FROM fruit WHERE name = 'a;;b'")));
    Column name = catalog.getTable("fruit").getTableColumns().get(1);
    // formatValue turns pear's into a literal that the parser reads back with its quote intact.
    catalog.executeUpdate("UPDATE fruit SET name = " + name.formatValue("pear's") + " WHERE id = 2");
    assertEquals("pear's;", query("SELECT name FROM fruit WHERE id = 2"));
    // The prepared query runs against the catalog passed to execute, and the column name comes
    // back upper-cased.
    assertEquals("A", catalog.prepareQuery("SELECT a FROM t").execute(catalog).getTableColumns().get(0).getName());
    assertEquals(1, catalog.executeUpdate(catalog.prepareUpdate("UPDATE fruit SET id = 5 WHERE id = 4")));
    try {
      // prepareUpdate refuses a SELECT with a "Wrong kind of statement" error.
      catalog.prepareUpdate("SELECT a FROM t");
      fail();
    } catch (SQLEngineException e) {
      assertTrue(e.getMessage().contains("Wrong kind of statement"));
    }
  }

  @Test
  public void errorsSayWhatIsWrong() {
    fails("SELECT * FROM nowhere", "Table nowhere not found");
    // An unknown column is reported by its upper-cased name, both in the select list and in ORDER
    // BY.
    fails("SELECT colour FROM fruit", "COLOUR");
    fails("SELECT name FROM fruit ORDER BY colour", "COLOUR");
    fails("SELECT name FROM fruit WHERE", "end of the statement");
    fails("SELECT name, FROM fruit", "Syntax error at: FROM fruit");
    fails("SELECT 'open FROM fruit", "Unclosed quote");
    fails("DELETE FROM fruit", "Unknown statement");
    fails("UPDATE nowhere SET a = 1", "Table nowhere not found");
    fails("SELECT sub_string(name) FROM fruit", "No function SUB_STRING takes these arguments");
    // This case is checked outside fails() because its message must match exactly, whatever the
    // exception type.
    try {
      catalog.executeQuery("SELECT nosuch(id) FROM fruit");
      fail();
    } catch (Exception e) {
      assertEquals("Function NOSUCH is not registered", e.getMessage());
    }
  }

  @Test
  public void nullComparisonsAreUnknownAndFailAWhere() throws Exception {
    // Comparing with NULL gives unknown, and a WHERE keeps only true rows, so both = NULL and <>
    // NULL return nothing, yet the empty result still has its one column.
    assertEquals("", query("SELECT id FROM fruit WHERE price = NULL"));
    assertEquals(1, catalog.executeQuery("SELECT id FROM fruit WHERE price = NULL").getTableColumns().size());
    assertEquals("", query("SELECT id FROM fruit WHERE price <> NULL"));
    assertEquals("3;", query("SELECT id FROM fruit WHERE price IS NULL"));
    assertEquals("1;2;4;", query("SELECT id FROM fruit WHERE price IS NOT NULL ORDER BY id"));
    // Row 3 is left out because its NULL price makes the comparison unknown; of the rest only 1.5
    // (id 1) and 2.5 (id 2) qualify.
    assertEquals("1;2;", query("SELECT id FROM fruit WHERE price >= 1.5 ORDER BY id"));
    assertEquals("4;", query("SELECT id FROM fruit WHERE price < 1"));
    // Ascending prices 0.5, 1.5 and 2.5 give ids 4, 1 and 2, and the NULL row 3 comes last.
    assertEquals("4;1;2;3;", query("SELECT id FROM fruit ORDER BY price"));
  }

  @Test
  public void nullsSortAboveEveryValueAndEqualToEachOther() throws Exception {
    // Now ids 3 and 4 are both NULL. Descending, the NULLs come first and tie, so id DESC orders
    // them 4 then 3, followed by 2.5 (id 2) and 1.5 (id 1).
    catalog.executeUpdate("UPDATE fruit SET price = NULL WHERE id = 4");
    assertEquals("4;3;2;1;", query("SELECT id FROM fruit ORDER BY price DESC, id DESC"));
    assertEquals("1;2;3;4;", query("SELECT id FROM fruit ORDER BY price, id"));
    // A comparator with no sort items, built over the table's columns, must equal itself.
    RowComparator comparator = new RowComparator(catalog.getTable("fruit").getTableColumns().getColumns(), new SortItems());
    assertTrue(comparator.equals(comparator));
  }

  @Test
  public void likeMatchesPercentAndUnderscore() throws Exception {
    assertEquals("2;4;", query("SELECT id FROM fruit WHERE name LIKE 'p%' ORDER BY id"));
    assertEquals("4;", query("SELECT id FROM fruit WHERE name LIKE 'pl_m'"));
    // The pattern must match the whole name, so the three-character 'pl_' misses the four-letter
    // plum.
    assertEquals("", query("SELECT id FROM fruit WHERE name LIKE 'pl_'"));
    assertEquals("1;3;", query("SELECT id FROM fruit WHERE name NOT LIKE 'p%' ORDER BY id"));
    // The dot and star are matched literally, not as a regular expression, so no name matches.
    assertEquals("", query("SELECT id FROM fruit WHERE name LIKE 'a.*'"));
  }

  @Test
  public void aFunctionCallRunsTheOverloadThatTakesItsArguments() throws Exception {
    // The integer overload of abs is chosen, so the result prints as 3, not 3.0.
    assertEquals("3;", query("SELECT abs(-3) FROM fruit WHERE id = 1"));
    assertEquals("2.5;", query("SELECT abs(-2.5) FROM fruit WHERE id = 1"));
    assertEquals("3;", query("SELECT round('2.6') FROM fruit WHERE id = 1"));
    // to_date reads 2024-02-01 with the first pattern, and to_string writes it again as
    // 01/02/2024.
    assertEquals("01/02/2024;", query("SELECT to_string(to_date('2024-02-01', 'yyyy-MM-dd'), 'dd/MM/yyyy') FROM fruit WHERE id = 1"));
    assertEquals("none;", query("SELECT nvl(price, 'none') FROM fruit WHERE id = 3"));
    // In apple, app is replaced by x-, which leaves x-le.
    assertEquals("x-le;", query("SELECT replace_string(name, 'app', 'x-') FROM fruit WHERE id = 1"));
    assertEquals(Column.INTEGER, catalog.executeQuery("SELECT length(name) AS n FROM fruit").getTableColumns().get(0).getKind());
    // A library method can be registered by its qualified name; bigger(3, 2) gives 3.
    Catalog.registerFunction("bigger", "java.lang.Math.max");
    assertEquals("3;", query("SELECT bigger(id, 2) FROM fruit WHERE id = 3"));
    // A FLOAT column with 1.0 finds no overload, and the error names the function.
    fails("SELECT bigger(price, 1.0) FROM fruit WHERE id = 3", "No function BIGGER takes these arguments");
  }

  @Test
  public void aHeldTableComesOutOfASelectUnchanged() throws Exception {
    // A query with an alias, ORDER BY or DISTINCT must leave the stored table's name, column
    // owners and rows as they were.
    query("SELECT f.name FROM fruit f WHERE f.id > 2 ORDER BY f.name DESC");
    query("SELECT DISTINCT name FROM fruit WHERE id = 1");
    SQLTable t = catalog.getTable("fruit");
    assertEquals("fruit", t.getTableName());
    assertEquals("fruit", t.getTableColumns().get(0).getTableName());
    assertEquals("1,apple,1.5;2,pear,2.5;3,apple,null;4,plum,0.5;", rows(t));
  }

  @Test
  public void theMainsRunWithoutAStackTrace() {
    PrintStream err = System.err;
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Both streams are captured so that any stack trace on stderr and the text printed on stdout
    // can be checked; the finally block restores them even if a main throws.
    System.setErr(new PrintStream(captured));
    System.setOut(new PrintStream(printed));
    try {
      Catalog.main(new String[0]);
      Columns.main(new String[0]);
    } finally {
      System.setErr(err);
      System.setOut(out);
    }
    // An empty stderr means neither main printed a stack trace.
    assertEquals("", captured.toString());
    assertTrue(printed.toString(), printed.toString().startsWith("NAME "));
  }
}
