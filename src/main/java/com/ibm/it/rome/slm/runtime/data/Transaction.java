package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One database transaction on its own connection, opened from the database settings with
 * autocommit off; commit and rollback end it and close the connection.
 */
public class Transaction {

	private final Connection connection;

	public Transaction() throws SlmException {
		SlmSystem system = SlmSystem.getInstance();
		try {
			Class.forName(system.getProperty(SlmPropertyNames.JDBC_DRIVER));
			connection = DriverManager.getConnection(
				system.getProperty(SlmPropertyNames.JDBC_DB2_URL_PREFIX) + system.getProperty(SlmPropertyNames.DB_NAME),
				system.getProperty(SlmPropertyNames.DB_USER),
				system.getProperty(SlmPropertyNames.DB_PASSWD));
			connection.setAutoCommit(false);
		} catch (Exception e) {
			throw new SlmException(SlmException.DB_CONNECTION, e, new Object[] { e.getMessage() });
		}
	}

	public Connection getConnection() {
		return connection;
	}

	/**
	 * Runs a query with its parameters and returns its rows, each a String[] of its columns.
	 */
	public List query(String sql, Object[] params) throws SQLException {
		PreparedStatement ps = prepare(sql, params);
		ResultSet rs = ps.executeQuery();
		List rows = new ArrayList();
		while (rs.next()) {
			String[] row = new String[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = rs.getString(i + 1);
			}
			rows.add(row);
		}
		ps.close();
		return rows;
	}

	/**
	 * Runs an insert, update or delete with its parameters, and returns the count of rows it
	 * changed.
	 */
	public int update(String sql, Object[] params) throws SQLException {
		PreparedStatement ps = prepare(sql, params);
		int count = ps.executeUpdate();
		ps.close();
		return count;
	}

	/**
	 * Inserts a row into the table, its values filling the columns named (all, when null) in their
	 * order.
	 */
	public int insert(String table, String columns, Object[] row) throws SQLException {
		StringBuffer sql = new StringBuffer("insert into " + table + (columns == null ? "" : "(" + columns + ")") + " values (?");
		for (int i = 1; i < row.length; i++) {
			sql.append(", ?");
		}
		return update(sql.append(")").toString(), row);
	}

	/** Runs a query in a transaction of its own. */
	public static List queryOnce(String sql, Object[] params) throws SlmException {
		return (List) once(sql, params, true);
	}

	/** Runs an insert, update or delete in a transaction of its own. */
	public static int updateOnce(String sql, Object[] params) throws SlmException {
		return ((Integer) once(sql, params, false)).intValue();
	}

	private static Object once(String sql, Object[] params, boolean query) throws SlmException {
		Transaction t = new Transaction();
		try {
			Object result = query ? (Object) t.query(sql, params) : new Integer(t.update(sql, params));
			t.commit();
			return result;
		} catch (SQLException e) {
			t.rollback();
			throw new SlmException(SlmException.DB_TRANSACTION, e, new Object[] { e.getMessage() });
		}
	}

	/** Each parameter is converted to its column's type; text such as "12" may fill a number. */
	private PreparedStatement prepare(String sql, Object[] params) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			int type = ps.getParameterMetaData().getParameterType(i + 1);
			if (params[i] == null) {
				ps.setNull(i + 1, type);
			} else {
				ps.setObject(i + 1, params[i], type);
			}
		}
		return ps;
	}

	public void commit() throws SlmException {
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new SlmException(SlmException.DB_TRANSACTION, e, new Object[] { e.getMessage() });
		} finally {
			close();
		}
	}

	public void rollback() throws SlmException {
		try {
			connection.rollback();
		} catch (SQLException e) {
			throw new SlmException(SlmException.DB_TRANSACTION, e, new Object[] { e.getMessage() });
		} finally {
			close();
		}
	}

	private void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			// the transaction has ended already
		}
	}
}
