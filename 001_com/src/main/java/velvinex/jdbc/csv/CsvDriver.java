package velvinex.jdbc.csv;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver of the CSV files of a folder: jdbc:velvinex:csv:FOLDER.
 * It registers itself with the DriverManager when it is loaded.
 */
public class CsvDriver implements Driver {
	public static final String URL_PREFIX = "jdbc:velvinex:csv:";

	/**
	 * The prefix of the lines that are left out: none.
	 */
	public static final String DEFAULT_COMMENT_LINE = null;

	static {
		try {
			DriverManager.registerDriver(new CsvDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		return new CsvConnection(url.substring(URL_PREFIX.length()), info == null ? new Properties() : info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	// The members below are not supported.

	public DriverPropertyInfo[] getPropertyInfo(String p0, Properties p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
