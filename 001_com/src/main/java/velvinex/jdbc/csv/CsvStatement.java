/*
 * Runs SQL scripts on a CsvConnection and holds the outcome of the latest one. execute passes the
 * script to the connection and records either a result set over the last query's rows or, when
 * there is none, the connection's processed-row count; executeQuery and executeUpdate call execute
 * and then check which outcome they got. Each execute replaces both fields, and getResultSet and
 * getUpdateCount read them back.
 */
package velvinex.jdbc.csv;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;

import com.syroZo.SQLTable;
import com.syroZo.SQLTableResultSet;

/**
 * A statement of a CsvConnection: runs a script of ';'-separated statements.
 */
public class CsvStatement implements Statement {
	private CsvConnection connection;
	/**
	 * Null before the first execute, after a script with no result set, and after close.
	 */
	private SQLTableResultSet resultSet = null;
	/**
	 * -1 means no count: before the first execute and after a script that gave rows.
	 */
	private int updateCount = -1;

	CsvStatement(CsvConnection connection) {
		this.connection = connection;
	}

	/**
	 * Runs the script; true when its last query gives a result set.
	 */
	public boolean execute(String sql) throws SQLException {
		// If the connection throws, both fields keep the previous script's outcome.
		SQLTable table = connection.execute(sql);
		resultSet = table == null ? null : new SQLTableResultSet(table);
		// Read from the connection right after the script, as the catalog reports it for this run.
		updateCount = table == null ? connection.getRowProcessedCount() : -1;
		return table != null;
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		// The script has already run when this throws, so its changes stay: a script ending in a
		// DELETE deletes and then fails here.
		if (!execute(sql))
			throw new SQLException("The statement gives no result set: " + sql);
		return resultSet;
	}

	public int executeUpdate(String sql) throws SQLException {
		// The query still runs first, and its rows stay reachable through getResultSet after the
		// exception.
		if (execute(sql))
			throw new SQLException("The statement gives a result set: " + sql);
		return updateCount;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void close() {
		// Only the result set is dropped; the update count and connection stay, so the statement
		// can execute again.
		resultSet = null;
	}

	// The members below are not supported.

	public void addBatch(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void cancel() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void clearBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void closeOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean execute(String p0, String[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean execute(String p0, int[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean execute(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int[] executeBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int executeUpdate(String p0, String[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int executeUpdate(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int executeUpdate(String p0, int[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Connection getConnection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getMaxFieldSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getMaxRows() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean getMoreResults(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Without getMoreResults, only the outcome of a script's last statement can be read.
	 */
	public boolean getMoreResults() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getQueryTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getResultSetConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getResultSetHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getResultSetType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isCloseOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isPoolable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setCursorName(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setEscapeProcessing(boolean p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchDirection(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchSize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setMaxFieldSize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setMaxRows(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setPoolable(boolean p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setQueryTimeout(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
