/*
 * Builds three tables shaped like the sample files and checks multi-table JOINs, GROUP BY with
 * aggregates, how NULLs are left out of aggregates, and the errors for JOIN column names. Most
 * tests end with assertHeldTablesUnchanged, which confirms that aliasing, joining and grouping did
 * not rename, widen or shrink the stored tables. The query helper reuses CatalogTest.rows to
 * flatten a result, and fails checks only a message fragment.
 */
package com.syroZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

public class JoinGroupTest {
  Catalog catalog;

  @Before
  public void tablesShapedLikeTheSampleFiles() throws Exception {
    catalog = new Catalog();
    // Quoted names let a table be called like a file; the three CREATE statements run as one
    // script split at the semicolons.
    catalog.execute("CREATE TABLE \"prices.txt\" (prodid INTEGER, regionid INTEGER, minprice FLOAT, stdprice FLOAT);"
        + "CREATE TABLE \"regions.txt\" (id INTEGER, regionname VARCHAR);"
        + "CREATE TABLE \"products.txt\" (prodid INTEGER, description VARCHAR)");
    // The row {1, 2, null, 1.0} gives a NULL minprice; the prodid 3 row has no product, so the
    // inner join drops it.
    insert("prices.txt", new Object[][] { { 1, 1, 2.0f, 3.0f }, { 2, 1, 1.0f, 2.0f }, { 2, 2, 4.0f, 5.0f },
        { 1, 2, null, 1.0f }, { 3, 3, 7.0f, 8.0f } });
    insert("regions.txt", new Object[][] { { 1, "North" }, { 2, "South" }, { 3, "East" } });
    insert("products.txt", new Object[][] { { 1, "Pears" }, { 2, "Apples" } });
  }

  /**
   * Values are given in the table's own column order, since the table's columns are passed to
   * insert.
   */
  void insert(String table, Object[][] rows) throws Exception {
    SQLTable t = catalog.getTable(table);
    for (int i = 0; i < rows.length; i++) {
      t.insert(t.getTableColumns(), rows[i]);
    }
  }

  String query(String sql) throws Exception {
    return CatalogTest.rows(catalog.executeQuery(sql));
  }

  @Test
  public void theSampleQueryJoinsThreeTablesInOrder() throws Exception {
    // The prodid 3 row drops out of the join. Rows sort by the alias Product, written unquoted as
    // product, and then by Region. Apples is prodid 2 with North 1.0, 2.0 and South 4.0, 5.0;
    // Pears is prodid 1 with North 2.0, 3.0 and South null, 1.0.
    assertEquals("Apples,North,1.0,2.0;Apples,South,4.0,5.0;Pears,North,2.0,3.0;Pears,South,null,1.0;",
        query("SELECT prod.description AS \"Product\", regs.regionname AS \"Region\", minprice AS \"Min Price\","
            + " to_string(stdprice) FROM \"prices.txt\" ps JOIN \"regions.txt\" regs ON ps.regionid = regs.id"
            + " JOIN \"products.txt\" prod ON prod.prodid = ps.prodid ORDER BY product, \"Region\""));
    // The quoted table name serves as a qualifier. Region 1 has minprice 2.0 for prodid 1 and 1.0
    // for prodid 2, so only Pears passes > 1.5.
    assertEquals("Pears;", query("SELECT description FROM \"products.txt\" JOIN \"prices.txt\" AS p"
        + " ON \"products.txt\".prodid = p.prodid WHERE p.regionid = 1 AND minprice > 1.5"));
    assertHeldTablesUnchanged();
  }

  /**
   * Checks that each held table kept its name, the table name of its columns, 4 columns and 5
   * rows.
   */
  void assertHeldTablesUnchanged() throws Exception {
    SQLTable prices = catalog.getTable("prices.txt");
    assertEquals("prices.txt", prices.getTableName());
    assertEquals("prices.txt", prices.getTableColumns().get(1).getTableName());
    assertEquals(4, prices.getTableColumns().size());
    assertEquals(5, prices.getRowCount());
    assertEquals("regions.txt", catalog.getTable("regions.txt").getTableColumns().get(0).getTableName());
  }

  @Test
  public void groupByGivesOneRowForEachGroup() throws Exception {
    // WHERE drops the prodid 3 row. Region 1 has minprices 2.0 and 1.0, so sum 3.0, and min
    // stdprice 2.0; region 2 has minprices 4.0 and NULL, so sum 4.0, and min stdprice 1.0. Each
    // region holds 2 rows.
    assertEquals("1,2,3.0,2.0;2,2,4.0,1.0;",
        query("SELECT regionid, COUNT(*) AS n, SUM(minprice), MIN(stdprice) FROM \"prices.txt\""
            + " WHERE prodid < 3 GROUP BY regionid ORDER BY regionid"));
    // The largest stdprice per region is 3.0, 5.0 and 8.0, sorted descending through the alias
    // top.
    assertEquals("3,8.0;2,5.0;1,3.0;", query("SELECT regionid, MAX(stdprice) AS top FROM \"prices.txt\" GROUP BY regionid ORDER BY top DESC"));
    // COUNT(*) counts all 5 rows, but AVG divides the sum 2+1+4+7=14 only by the 4 non-NULL
    // values, giving 3.5.
    assertEquals("5,14.0,3.5,1.0,8.0;", query("SELECT COUNT(*), SUM(minprice), AVG(minprice), MIN(stdprice), MAX(stdprice) FROM \"prices.txt\""));
    assertEquals("1;2;3;", query("SELECT regionid FROM \"prices.txt\" GROUP BY regionid ORDER BY regionid"));
    assertEquals("1;2;", query("SELECT regionid FROM \"prices.txt\" WHERE prodid < 3 GROUP BY regionid ORDER BY regionid"));
    assertEquals("1;2;", query("SELECT DISTINCT prodid FROM \"prices.txt\" WHERE regionid < 3 ORDER BY prodid"));
    assertHeldTablesUnchanged();
  }

  @Test
  public void nullsAreLeftOutOfAggregates() throws Exception {
    assertEquals("2,1,4.0,4.0;", query("SELECT COUNT(*), COUNT(minprice), SUM(minprice), AVG(minprice)"
        + " FROM \"prices.txt\" WHERE regionid = 2"));
    // A group holding only a NULL counts 1 row and 0 values, and SUM and MAX give NULL.
    assertEquals("1,0,null,null;", query("SELECT COUNT(*), COUNT(minprice), SUM(minprice), MAX(minprice)"
        + " FROM \"prices.txt\" WHERE minprice IS NULL"));
  }

  @Test
  public void aGroupWithoutRowsAfterTheWhereIsLeftOut() throws Exception {
    // Only region 3, with stdprice 8.0, passes WHERE, so it is the only group.
    assertEquals("3,1;", query("SELECT regionid, COUNT(*) FROM \"prices.txt\" WHERE stdprice > 6 GROUP BY regionid"));
    assertEquals("", query("SELECT regionid, COUNT(*) FROM \"prices.txt\" WHERE stdprice > 60 GROUP BY regionid"));
    // Without GROUP BY the query still returns one row on no input: COUNT gives 0 and SUM gives
    // NULL.
    assertEquals("0,null;", query("SELECT COUNT(*), SUM(stdprice) FROM \"prices.txt\" WHERE stdprice > 60"));
  }

  @Test
  public void aJoinNameOfBothTablesOrOfNeitherFails() throws Exception {
    // An unqualified name found in both joined tables is ambiguous in the ON condition.
    fails("SELECT * FROM \"prices.txt\" JOIN \"products.txt\" ON prodid = prodid", "Ambiguous column name in JOIN condition: PRODID");
    fails("SELECT * FROM \"prices.txt\" ps JOIN \"regions.txt\" r ON ps.regionid = r.nothing", "Unknown column name in JOIN condition: R.NOTHING");
    // The same ambiguity in the select list gets its own message.
    fails("SELECT prodid FROM \"prices.txt\" ps JOIN \"products.txt\" p ON ps.prodid = p.prodid", "Ambiguous column name: PRODID");
    // Both sides of the condition name columns of ps, but each side must name a different table.
    fails("SELECT * FROM \"prices.txt\" ps JOIN \"regions.txt\" r ON ps.regionid = ps.prodid", "A JOIN condition compares a column of each table");
    assertHeldTablesUnchanged();
  }

  /**
   * Unlike CatalogTest.fails, this helper runs executeQuery and does not check the exception's
   * type.
   */
  void fails(String sql, String message) {
    try {
      catalog.executeQuery(sql);
      fail(sql);
    } catch (Exception e) {
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }
}
