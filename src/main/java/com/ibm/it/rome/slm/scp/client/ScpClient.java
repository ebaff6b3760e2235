package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A runtime server's SCP request to the administration server: the common parameters (time,
 * runtime ID, password, service version) and the service's lines go out; the reply is the service
 * error, the service's lines and the response line.
 */
public class ScpClient extends CommunicationSkeleton {

	public static final String SERVICE_VERSION = "1.0";

	private static final int NO_REPLY = -999;

	protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/** The reply's lines before the response line, the service error first. */
	protected final List reply = new ArrayList();

	/**
	 * Sends the request. With wait, reads the reply and returns true when the service ran; without,
	 * returns true when the server took the request.
	 */
	public boolean send(String service, List lines, boolean wait) {
		reply.clear();
		ScpConfiguration configuration = ScpConfiguration.getInstance();
		SubjectIdentity local = configuration.getLocalID();
		SlmContentStreamFactory streams = SlmContentStreamFactory.getInstance().getStreamByContentPolicy(local.getContentType());
		try {
			URL url = new URL((String) ServiceConfiguration.getInstance().getSlmHttpInfos().get("http"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("SubjectType", local.getType());
			connection.setRequestProperty("SubjectCustomer", local.getCustomer());
			connection.setRequestProperty("Service", service);
			connection.setRequestProperty("SCPVersion", local.getProtocolVersion());
			connection.setRequestProperty("Content-Type", local.getContentType());
			setStreams(null, streams.getSlmOutputStream(connection.getOutputStream()));
			putLine(String.valueOf(System.currentTimeMillis()));
			putLine(ControlManager.getInstance().getControl("serverID"));
			putLine(configuration.getPassword());
			putLine(SERVICE_VERSION);
			for (int i = 0; i < lines.size(); i++) {
				putLine((String) lines.get(i));
			}
			flush();
			if (!wait) {
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			}
			setStreams(streams.getSlmInputStream(connection.getInputStream()), null);
			int code = NO_REPLY;
			for (String line = getLine(); line != null; line = getLine()) {
				if (line.startsWith("<response:")) {
					code = Integer.parseInt(line.substring("<response:".length(), line.indexOf(',')));
				} else {
					reply.add(line);
				}
			}
			trace.trace("Service " + service + " answered with code {0}", new Integer(code));
			return code == 0;
		} catch (IOException e) {
			trace.trace("Cannot reach the administration server: {0}", e.getMessage());
			return false;
		}
	}

	/** The service error of the reply (0 when the service succeeded). */
	public int getServiceError() {
		return reply.isEmpty() ? NO_REPLY : Integer.parseInt((String) reply.get(0));
	}

	/** Sends the request and tells whether the service succeeded. */
	private boolean succeeds(String service, List lines, boolean wait) {
		boolean sent = send(service, lines, wait);
		if (sent && wait && getServiceError() != 0) {
			trace.trace("Service " + service + " refused: error {0}", new Integer(getServiceError()));
			return false;
		}
		return sent;
	}

	/** Sends the rows of a query on the runtime database, a line a row. */
	public boolean upload(String service, String query) {
		try {
			return upload(service, Transaction.queryOnce(query, new Object[0]), true);
		} catch (SlmException e) {
			trace.error(e);
			return false;
		}
	}

	/** Sends rows, a line a row. */
	public boolean upload(String service, List rows, boolean wait) {
		List lines = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			lines.add(toLine((Object[]) rows.get(i)));
		}
		return succeeds(service, lines, wait);
	}

	/**
	 * Asks for rows, each line a table's name and its values, and replaces the runtime tables
	 * with them in one transaction.
	 */
	public boolean download(String service, String[] tables) {
		if (!succeeds(service, new ArrayList(), true)) {
			return false;
		}
		Transaction t = null;
		try {
			t = new Transaction();
			for (int i = 0; i < tables.length; i++) {
				t.update("delete from RTM." + tables[i], new Object[0]);
			}
			for (int i = 1; i < reply.size(); i++) {
				String[] values = fromLine((String) reply.get(i));
				Object[] row = new Object[values.length - 1];
				System.arraycopy(values, 1, row, 0, row.length);
				t.insert("RTM." + table(tables, values[0]), null, row);
			}
			t.commit();
			return true;
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			try { t.rollback(); } catch (SlmException e1) {}
		} catch (SlmException e) {
			trace.error(e);
		}
		return false;
	}

	/** Returns the table of the list with that name; a name outside the list is an error. */
	private String table(String[] tables, String name) throws SQLException {
		for (int i = 0; i < tables.length; i++) {
			if (tables[i].equals(name)) {
				return tables[i];
			}
		}
		throw new SQLException("Unexpected table " + name);
	}
}
