/*
 * Gives JDBC callers read access to the rows of an SQLTable through a cursor that next() and
 * absolute() move over 0-based row positions. Each method that reads the table passes through
 * open(), so once close() drops the table reference, those calls fail with an SQLException and no
 * longer touch any rows. getObject and getString first check that the cursor is on a row and that
 * the 1-based column index is in range, then read the value from the table's Record, where NULL
 * comes back as Java null. findColumn turns column names into 1-based indexes, and getMetaData
 * describes the same columns. Every other interface member throws SQLFeatureNotSupportedException.
 */
package com.syroZo;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * The rows of an SQLTable as a JDBC ResultSet. The cursor starts before
 * the first row; getCursorPos() tells the 0-based row it is on.
 */
public class SQLTableResultSet implements ResultSet {

  /**
   * The table whose rows are read. close() sets it to null, and open() reports that as a closed
   * result set.
   */
  private SQLTable table;

  /**
   * Stays between -1 (before the first row) and the row count (past the last row): next() and
   * absolute() both keep it in that range, and getObject accepts only 0 up to count - 1.
   */
  private int cursor = -1;

  /**
   * The table is not checked for null here. A null table makes every call that goes through open()
   * fail as if the result set were already closed.
   */
  public SQLTableResultSet(SQLTable table) {
    this.table = table;
  }

  /**
   * The 0-based row the cursor is on, -1 before the first row.
   */
  public int getCursorPos() {
    // Does not call open(), so it still answers after close(), with the position the cursor had
    // when the result set was closed.
    return cursor;
  }

  /**
   * The number of rows.
   */
  public int getFetchSize() throws SQLException {
    // Gives the table's full row count on every call. setFetchSize throws, so nothing here can
    // change this value.
    return open().getRowCount();
  }

  /**
   * Moves at most to the position just past the last row and then stays there, so further calls
   * after the end keep returning false without moving the cursor.
   */
  public boolean next() throws SQLException {
    // With 2 rows the cursor goes -1 to 0 (true), 0 to 1 (true), 1 to 2 (false). A further call
    // fails the 2 < 2 test, leaves the cursor at 2 and returns false again. On an empty table the
    // first call moves -1 to 0 and returns false.
    if (cursor < open().getRowCount()) {
      cursor++;
    }
    // table cannot be null here, because open() has just checked it on the line above.
    return cursor < table.getRowCount();
  }

  /**
   * Moves to the row numbered from 1 (from the end when negative),
   * before the first row for 0.
   */
  public boolean absolute(int row) throws SQLException {
    // The count is read through open(), so absolute on a closed result set throws before the
    // cursor is changed.
    int count = open().getRowCount();
    // With count = 3: absolute(1) gives 0, absolute(0) gives -1 (before first), and absolute(10)
    // gives min(9, 3) = 3 (past last). absolute(-1) gives 2 (the last row), and absolute(-5) gives
    // max(-2, -1) = -1 (before first). Whatever row is passed, the clamps keep the cursor between
    // -1 and count.
    cursor = row >= 0 ? Math.min(row - 1, count) : Math.max(count + row, -1);
    // True only when the cursor landed on a real row. The cursor is moved even when false is
    // returned, so later reads see the clamped position.
    return cursor >= 0 && cursor < count;
  }

  public boolean isLast() throws SQLException {
    // The cursor >= 0 test matters on an empty table. There count - 1 is -1, which equals the
    // before-first cursor, so without the test isLast would return true with no row at all.
    return cursor >= 0 && cursor == open().getRowCount() - 1;
  }

  public void beforeFirst() throws SQLException {
    // open() is called only for its check, so beforeFirst on a closed result set throws instead of
    // quietly resetting the cursor.
    open();
    cursor = -1;
  }

  public void close() throws SQLException {
    // Only the table reference is dropped; the cursor keeps its value, but every reading method
    // now fails in open(). A second close() call does not throw, since it never calls open().
    table = null;
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    // A new metadata object is built from the table's Columns on each call. Its column numbers
    // count from 1 over the same list that getObject and findColumn use.
    return new SQLTableResultSetMetaData(open().getTableColumns());
  }

  /**
   * Turns a name into the 1-based index that the JDBC getters take, by adding 1 to the 0-based
   * position that the Columns lookup returns. For example, position 0 becomes column 1.
   */
  public int findColumn(String columnLabel) throws SQLException {
    try {
      int pos = open().getTableColumns().getColumnPos(columnLabel);
      // A position of -1 means no column has that name, and execution falls through to the
      // SQLException below.
      if (pos != -1) {
        return pos + 1;
      }
    } catch (SQLEngineException e) {
      // Rethrown as SQLException with the same message and the original exception as cause, so
      // callers only have to handle the JDBC exception type.
      throw new SQLException(e.getMessage(), e);
    }
    throw new SQLException("Unknown column name: " + columnLabel);
  }

  /**
   * Works only after next() or absolute() has put the cursor on a row. The cursor is checked
   * before the column.
   */
  public Object getObject(int columnIndex) throws SQLException {
    // Rejects a cursor before the first row (-1) or past the last one (the row count). A fresh
    // result set, a next() that has run off the end, or an absolute() outside the rows all leave
    // the cursor in one of these places.
    if (cursor < 0 || cursor >= open().getRowCount()) {
      throw new SQLException("The cursor is not on a row");
    }
    // Columns are numbered from 1 as in JDBC. Column 0, or any value above the column count, fails
    // here instead of in the row's list.
    if (columnIndex < 1 || columnIndex > table.getTableColumns().size()) {
      throw new SQLException("No column " + columnIndex);
    }
    // Converts to the Record's 0-based position. Record.get turns the NULL marker into Java null.
    return table.getRecord(cursor).get(columnIndex - 1);
  }

  public Object getObject(String columnLabel) throws SQLException {
    // An unknown name fails in findColumn before the cursor is checked, so that error comes first
    // even when the cursor is not on a row.
    return getObject(findColumn(columnLabel));
  }

  public String getString(int columnIndex) throws SQLException {
    Object value = getObject(columnIndex);
    // A non-null value is rendered by its own toString(), so an Integer 42 gives "42". A NULL
    // column gives null, not the text "NULL", because getObject has already mapped the marker to
    // null.
    return value == null ? null : value.toString();
  }

  /**
   * Takes the same path as getObject(String): name lookup first, then the cursor and range checks.
   */
  public String getString(String columnLabel) throws SQLException {
    return getString(findColumn(columnLabel));
  }

  /**
   * The only closed-state check. Every reading method calls it first, and the non-null table it
   * returns is what later steps in the same call rely on.
   */
  private SQLTable open() throws SQLException {
    if (table == null) {
      throw new SQLException("The result set is closed");
    }
    return table;
  }

  // The members below are not supported.

  public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Each member from here on throws SQLFeatureNotSupportedException without touching the table or
   * the cursor, whether the result set is open or closed.
   */
  public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Cursor moves are offered only through next(), absolute() and beforeFirst(). absolute(1)
   * reaches the first row when there is one.
   */
  public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Array getArray(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Array getArray(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public InputStream getAsciiStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public InputStream getAsciiStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public BigDecimal getBigDecimal(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public BigDecimal getBigDecimal(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public InputStream getBinaryStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public InputStream getBinaryStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Blob getBlob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Blob getBlob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * The typed getters throw. Only getObject and getString read values, and they return them as
   * objects.
   */
  public boolean getBoolean(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean getBoolean(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public byte getByte(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public byte getByte(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public byte[] getBytes(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public byte[] getBytes(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Reader getCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Reader getCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Clob getClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Clob getClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Date getDate(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Date getDate(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Date getDate(String p0, Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Date getDate(int p0, Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public double getDouble(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public double getDouble(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public float getFloat(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public float getFloat(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getInt(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getInt(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public long getLong(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public long getLong(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Reader getNCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Reader getNCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public NClob getNClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public NClob getNClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public String getNString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public String getNString(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Ref getRef(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Ref getRef(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Throws. While the cursor is on a row, getCursorPos() + 1 gives the same 1-based row number.
   */
  public int getRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public RowId getRowId(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public RowId getRowId(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public SQLXML getSQLXML(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public SQLXML getSQLXML(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public short getShort(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public short getShort(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * The result set holds only its table and cursor, with no Statement to return.
   */
  public Statement getStatement() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Time getTime(String p0, Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Time getTime(int p0, Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Time getTime(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Time getTime(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Timestamp getTimestamp(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Timestamp getTimestamp(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public URL getURL(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public URL getURL(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public InputStream getUnicodeStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public InputStream getUnicodeStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * isAfterLast, isBeforeFirst and isFirst throw. getCursorPos() gives -1 before the first row and
   * the row count after the last.
   */
  public boolean isAfterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isBeforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Throws instead of answering. After close(), the closed state shows only as the SQLException
   * raised by open().
   */
  public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Throws. absolute(-1) moves to the last row whenever the table has rows.
   */
  public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Throws. The cursor can move back only through absolute() or beforeFirst().
   */
  public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean relative(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void setFetchDirection(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void setFetchSize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * The update, insert and delete members all throw, so the table cannot be changed through this
   * result set.
   */
  public void updateArray(int p0, Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateArray(String p0, Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateAsciiStream(int p0, InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateAsciiStream(String p0, InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBigDecimal(String p0, BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBigDecimal(int p0, BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBinaryStream(String p0, InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBinaryStream(int p0, InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBlob(String p0, InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBlob(int p0, InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBlob(String p0, Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBlob(int p0, Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBoolean(int p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBoolean(String p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateByte(int p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateByte(String p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBytes(int p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateBytes(String p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateCharacterStream(String p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateCharacterStream(int p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateClob(String p0, Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateClob(int p0, Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateClob(int p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateClob(int p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateClob(String p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateClob(String p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateDate(String p0, Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateDate(int p0, Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateDouble(int p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateDouble(String p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateFloat(int p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateFloat(String p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateInt(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateInt(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateLong(String p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateLong(int p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNClob(String p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNClob(int p0, Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNClob(int p0, NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNClob(String p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNClob(String p0, NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNClob(int p0, Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNull(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateNull(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateObject(String p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateObject(int p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateObject(int p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateObject(String p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateRef(int p0, Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateRef(String p0, Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateRowId(int p0, RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateRowId(String p0, RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateShort(int p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateShort(String p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateTime(int p0, Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateTime(String p0, Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateTimestamp(String p0, Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void updateTimestamp(int p0, Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Throws. A NULL column shows up instead as a null return from getObject or getString.
   */
  public boolean wasNull() throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
