package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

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
