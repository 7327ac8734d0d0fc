/*
 * Opens a folder of delimited or fixed-width text files as an in-memory SQL database. The
 * constructor reads the connection properties and schema.xml, then loadTables passes every file
 * with the extension through readTable, which splits lines into fields (cut for fixed widths),
 * converts them with toValue and registers each table in the catalog under its file name. execute
 * hands scripts to that catalog, first reloading the files when caching is off, and CsvStatement
 * reads results back through execute and getRowProcessedCount. The catalog is the shared state:
 * close sets it to null, and open() then makes every later use fail.
 */
package velvinex.jdbc.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import com.syroZo.Catalog;
import com.syroZo.Column;
import com.syroZo.Columns;
import com.syroZo.SQLTable;
import com.syroZo.utils.DateFormatter;

import velvinex.jdbc.csv.schema.CSVColumnDescr;
import velvinex.jdbc.csv.schema.CSVSchema;
import velvinex.jdbc.csv.schema.CSVTableDescr;
import velvinex.utils.XtensionFileFilter;

/**
 * A connection to a folder of CSV files. Each file with the extension is
 * a table of the connection's own Catalog, named by its file name.
 */
public class CsvConnection implements Connection {
	private File directory;
	/**
	 * Literal text between fields, tab unless set; the value "fixed" in any case makes readTable
	 * cut lines at the schema's column positions instead.
	 */
	private String separator;
	/**
	 * Only the property value "true", in any case, turns this on; then the first line is data and
	 * not a header.
	 */
	private boolean suppressHeaders;
	private String fileExtension;
	private String charset;
	private String commentLine;
	/**
	 * On unless the property is "false" in any case; when off, every execute reads all files
	 * again.
	 */
	private boolean caching;
	private String dateFormat;
	/**
	 * Column types, and for fixed files column positions, from schema.xml; empty when the folder
	 * has no such file.
	 */
	private CSVSchema schema;
	/**
	 * Holds the registered tables; null once the connection is closed.
	 */
	private Catalog catalog = new Catalog();

	CsvConnection(String path, Properties props) throws SQLException {
		directory = new File(path);
		if (!directory.isDirectory())
			throw new SQLException("Directory not found: " + path);
		separator = props.getProperty("separator", "\t");
		suppressHeaders = "true".equalsIgnoreCase(props.getProperty("suppressHeaders"));
		fileExtension = props.getProperty("fileExtension", ".txt");
		charset = props.getProperty("charset");
		// The driver's default is null, so unless set no line is treated as a comment.
		commentLine = props.getProperty("commentLine", CsvDriver.DEFAULT_COMMENT_LINE);
		caching = !"false".equalsIgnoreCase(props.getProperty("caching"));
		dateFormat = props.getProperty("dateFormat", DateFormatter.def_form_str);
		// Any failure here, including an SQLException from readTable, is wrapped in a new
		// SQLException with the original message and cause, so one unreadable file fails the whole
		// connection.
		try {
			File schemaFile = new File(directory, "schema.xml");
			schema = schemaFile.exists() ? CSVSchema.read(schemaFile) : new CSVSchema();
			loadTables();
		} catch (Exception e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	/**
	 * Runs a script in the catalog, after reading the files anew when
	 * they are not cached; returns the last query's rows, or null.
	 */
	SQLTable execute(String sql) throws SQLException {
		try {
			// Reloading happens before each script, so edits to the files show in the next
			// statement; with caching on, the tables read by the constructor are reused.
			if (!caching)
				loadTables();
			return open().execute(sql);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	/**
	 * CsvStatement reads this after a script with no result set to get its update count.
	 */
	int getRowProcessedCount() {
		return catalog.getRowProcessedCount();
	}

	private void loadTables() throws Exception {
		File[] files = directory.listFiles(new XtensionFileFilter(fileExtension));
		// Each table is named by its full file name including the extension, e.g. people.txt.
		for (int i = 0; i < files.length; i++)
			open().registerTable(readTable(files[i]), files[i].getName());
	}

	/**
	 * Reads a file into a table: the header line (unless suppressHeaders)
	 * names the columns, schema.xml types them; with the separator "fixed"
	 * each line is cut where the schema says.
	 */
	private SQLTable readTable(File file) throws Exception {
		String name = file.getName();
		CSVTableDescr descr = schema.getTableDescription(name);
		boolean fixed = separator.equalsIgnoreCase("fixed");
		if (fixed) {
			// Fixed-width lines can't be cut without the schema's positions, so a fixed file with
			// no description is an error.
			if (descr == null)
				throw new SQLException("schema.xml describes no columns of the fixed-width file " + name);
			descr.setFixedLengthType(true);
		}
		// Stays the returned table when the file holds only blank or comment lines: a table with
		// no columns and no rows.
		SQLTable table = new SQLTable(new Columns());
		Columns columns = null;
		BufferedReader in = new BufferedReader(charset == null ? new InputStreamReader(new FileInputStream(file))
				: new InputStreamReader(new FileInputStream(file), charset));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// Blank and all-space lines are skipped everywhere, so they neither form the
				// header nor become empty rows; comment lines are skipped only with a non-empty
				// prefix.
				if (line.trim().length() == 0 || (commentLine != null && commentLine.length() > 0 && line.startsWith(commentLine)))
					continue;
				// Pattern.quote makes the separator literal, so "|" or "." split as written; limit
				// -1 keeps trailing empty fields, e.g. "a,b," gives a, b and an empty third field.
				String[] fields = fixed ? cut(line, descr.getDescribedColumns()) : line.split(Pattern.quote(separator), -1);
				// The first kept line fixes the column count and names: the schema's count in
				// fixed mode, otherwise the number of fields on that line.
				if (columns == null) {
					columns = new Columns();
					for (int i = 0; i < fields.length; i++) {
						String colName = fixed ? ((CSVColumnDescr)descr.getDescribedColumns().get(i)).getName()
								: suppressHeaders ? new CSVColumnDescr(i + 1).getName() : fields[i].trim();
						// The schema is looked up by name and 1-based position; -1, or no
						// description for the file, makes a string column.
						int type = descr == null ? -1 : descr.getColumnType(colName, i + 1);
						columns.add(new Column(colName, type == -1 ? Column.STRING : type));
					}
					table = new SQLTable(columns);
					// A header line names columns and gives no row; with suppressHeaders the same
					// line goes on to become the first row.
					if (!suppressHeaders)
						continue;
				}
				// Short rows leave trailing values null and long rows drop extra fields: with
				// three columns, "1,2" gives 1, 2, null and "1,2,3,4" loses the 4.
				Object[] values = new Object[columns.size()];
				for (int i = 0; i < values.length && i < fields.length; i++)
					values[i] = toValue(fields[i], columns.get(i), name);
				table.insert(columns, values);
			}
		} finally {
			// Closed in finally, so a conversion error in toValue does not leave the file open.
			in.close();
		}
		return table;
	}

	/**
	 * Cuts a line of a fixed-width file at the columns' begin and end positions.
	 */
	private static String[] cut(String line, Vector columns) {
		String[] fields = new String[columns.size()];
		for (int i = 0; i < fields.length; i++) {
			CSVColumnDescr col = (CSVColumnDescr)columns.get(i);
			// End is clipped to the line, and a begin at or past that end gives an empty field:
			// with begin 5 and end 10, a 7-character line yields characters 5 to 6 and a
			// 3-character line yields "".
			int end = Math.min(col.getEndPos(), line.length());
			fields[i] = col.getBeginPos() < end ? line.substring(col.getBeginPos(), end).trim() : "";
		}
		return fields;
	}

	/**
	 * The value of a field in a column of its kind; an empty field of a
	 * typed column is NULL.
	 */
	private Object toValue(String field, Column column, String fileName) throws SQLException {
		String text = field.trim();
		// String columns keep the field as read, spaces included; other types use the trimmed
		// text, so " 42 " in an integer column gives 42.
		if (column.isStringType())
			return field;
		// An empty or all-space field of a typed column becomes NULL rather than a parse error.
		if (text.length() == 0)
			return null;
		try {
			if (column.isIntegerType())
				return Integer.valueOf(text);
			if (column.isFloatType())
				return Float.valueOf(text);
			// A column that is neither string, integer nor float is parsed as a date with the
			// connection's date format.
			return new SimpleDateFormat(dateFormat).parse(text);
		} catch (Exception e) {
			throw new SQLException("Can't read '" + field + "' of the " + column.getSQLTypeName() + " column "
					+ column.getName() + " in " + fileName);
		}
	}

	/**
	 * Every use of the catalog goes through here so that a closed connection fails with an
	 * SQLException.
	 */
	private Catalog open() throws SQLException {
		if (catalog == null)
			throw new SQLException("The connection is closed");
		return catalog;
	}

	public Statement createStatement() throws SQLException {
		// Checked here so that a closed connection fails when the statement is created, not only
		// when it runs.
		open();
		return new CsvStatement(this);
	}

	public void close() {
		// Calling close twice is harmless; statements made earlier fail on their next execute.
		catalog = null;
	}

	// The members below are not supported.

	public void abort(Executor p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void commit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Array createArrayOf(String p0, Object[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Statement createStatement(int p0, int p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Statement createStatement(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Struct createStruct(String p0, Object[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean getAutoCommit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getCatalog() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Properties getClientInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getClientInfo(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public DatabaseMetaData getMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getNetworkTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getSchema() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getTransactionIsolation() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isReadOnly() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isValid(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String nativeSQL(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public CallableStatement prepareCall(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void releaseSavepoint(Savepoint p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void rollback() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void rollback(Savepoint p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setAutoCommit(boolean p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setCatalog(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * These two throw SQLClientInfoException because the interface declares only that exception
	 * for them.
	 */
	public void setClientInfo(Properties p0) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setClientInfo(String p0, String p1) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setHoldability(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNetworkTimeout(Executor p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setReadOnly(boolean p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Savepoint setSavepoint() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Savepoint setSavepoint(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setSchema(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTransactionIsolation(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTypeMap(Map<String, Class<?>> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
