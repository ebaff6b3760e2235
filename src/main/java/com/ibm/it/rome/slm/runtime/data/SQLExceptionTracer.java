package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.SQLException;

/**
 * Traces an SQLException with its state, its code and every exception chained to it.
 */
public class SQLExceptionTracer {

	private SQLExceptionTracer() {}

	public static void traceSQLException(SQLException sqle, TraceHandler.TraceFeeder trace) {
		for (SQLException e = sqle; e != null; e = e.getNextException()) {
			trace.debug("SQL state " + e.getSQLState() + ", code " + e.getErrorCode());
			trace.error(e);
		}
	}
}
