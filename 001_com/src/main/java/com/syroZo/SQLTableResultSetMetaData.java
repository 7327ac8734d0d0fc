/*
 * Describes a result set's columns for JDBC by reading them from a Columns list. Each method takes
 * a 1-based column number, which get() checks and converts to a 0-based position. Members other
 * than the count, names, types and class names throw SQLFeatureNotSupportedException.
 */
package com.syroZo;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * The columns of an SQLTableResultSet: names, types and classes.
 */
public class SQLTableResultSetMetaData implements ResultSetMetaData {

  private Columns columns;

  SQLTableResultSetMetaData(Columns columns) {
    this.columns = columns;
  }

  /**
   * Counts the same list that the 1..size check in get() uses.
   */
  public int getColumnCount() throws SQLException {
    return columns.size();
  }

  public String getColumnName(int column) throws SQLException {
    return get(column).getName();
  }

  /**
   * Gives the same value as getColumnName.
   */
  public String getColumnLabel(int column) throws SQLException {
    return get(column).getName();
  }

  public int getColumnType(int column) throws SQLException {
    return get(column).getSQLType();
  }

  public String getColumnTypeName(int column) throws SQLException {
    return get(column).getSQLTypeName();
  }

  public String getColumnClassName(int column) throws SQLException {
    return get(column).getClassType().getName();
  }

  /**
   * Column 1 maps to position 0. Column 0, or a number above the count, throws an SQLException
   * before the list is read.
   */
  private Column get(int column) throws SQLException {
    if (column < 1 || column > columns.size()) {
      throw new SQLException("No column " + column);
    }
    return columns.get(column - 1);
  }

  // The members below are not supported.

  public String getCatalogName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * These throw for any column number, without the range check that get() makes.
   */
  public int getColumnDisplaySize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getPrecision(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getScale(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public String getSchemaName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public String getTableName(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isAutoIncrement(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isCaseSensitive(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isCurrency(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isDefinitelyWritable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Throws, so nullability is not reported, even though rows can hold NULL.
   */
  public int isNullable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isReadOnly(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isSearchable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isSigned(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public boolean isWritable(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
