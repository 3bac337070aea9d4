/*
 * Wraps one JDBC connection opened in the constructor: execute binds its values to the ?
 * placeholders of any statement, and getString reads one value by a single equality condition.
 * Every SQLException is printed to stderr and swallowed, so callers see a failure only as a
 * missing effect or a null result.
 */
package de.selnevio.coinapi.utils;

import java.sql.*;

public class MySQL {

	private Connection connection;

	public MySQL(final String host, final int port, final String database, final String user, final String password) {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
		} catch (SQLException e) {
			System.err.println("[CoinAPI] MySQL connection failed: " + e.getMessage());
		}
	}

	public void execute(final String sql, final Object... values) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are 1-based, so values[0] fills the first ?.
				statement.setObject(i + 1, values[i]);
			}
			statement.execute();
		} catch (SQLException e) {
			System.err.println("[CoinAPI] MySQL: " + e.getMessage());
		}
	}

	public String getString(final String table, final String column, final String whereColumn, final String value) {
		try (PreparedStatement statement = connection.prepareStatement("SELECT " + column + " FROM " + table + " WHERE " + whereColumn + " = ?")) {
			statement.setString(1, value);
			try (ResultSet result = statement.executeQuery()) {
				// Only the first matching row counts, and no match gives null.
				return result.next() ? result.getString(1) : null;
			}
		} catch (SQLException e) {
			System.err.println("[CoinAPI] MySQL: " + e.getMessage());
			return null;
		}
	}
}
