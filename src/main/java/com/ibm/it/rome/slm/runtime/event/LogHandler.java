package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The runtime's event log: events logged through a LogFeeder wait until a flush writes them to
 * RTM.EVENT. It also holds the mail recipients of the log.
 */
public class LogHandler {

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LogHandler.class);

	private static final List pending = new ArrayList();

	private static List recipients = new ArrayList();

	private LogHandler() {}

	/** Reads the comma-separated mailRecipient setting again from system.properties. */
	public static synchronized void reloadRecipients() {
		List list = new ArrayList();
		String[] names = SlmSystem.getInstance().reloadSystemProperty(SlmPropertyNames.MAIL_RECIPIENT).split(",");
		for (int i = 0; i < names.length; i++) {
			if (names[i].trim().length() > 0) {
				list.add(names[i].trim());
			}
		}
		recipients = list;
		trace.trace("Mail recipients: {0}", recipients);
	}

	public static class LogFeeder {

		public void log(UsageEvent event) {
			synchronized (pending) {
				pending.add(event);
			}
		}

		/** Writes every logged event to RTM.EVENT in one transaction; on failure they stay logged. */
		public void flush() throws SlmException {
			synchronized (pending) {
				Transaction t = new Transaction();
				try {
					for (int i = 0; i < pending.size(); i++) {
						t.update("insert into RTM.EVENT(TRANSACTION_ID, COMPONENT_ID, IN_USE, ENTITLED, EVENT_TIME) values (?, ?, ?, ?, ?)",
							((UsageEvent) pending.get(i)).toRow());
					}
					t.commit();
					pending.clear();
				} catch (SQLException e) {
					SQLExceptionTracer.traceSQLException(e, trace);
					t.rollback();
					throw new SlmException(SlmException.DB_TRANSACTION, e, new Object[] { e.getMessage() });
				}
			}
		}
	}
}
