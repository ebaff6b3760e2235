package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * The skeleton for a SCP service
 */
public abstract class ServiceSkeleton extends CommunicationSkeleton implements SlmService {
	protected TraceHandler.TraceFeeder trace;

	// Remote Identity of Administration or Runtime
	protected SubjectIdentity requesterIdentity;

	private String serviceVersion;

	// Time stamp of Admin
	private long remoteTimestamp = 0;

	private SlmContentStreamFactory streamManager;

	private long runtimeID;

	private String runtimePassword;

	/**
	 * Constructor.
	 * 
	 * @param streamManager The object handling the streams
	 */
	protected ServiceSkeleton(SlmContentStreamFactory streamManager) {
		// Subclasses get tracing and the stream factory from init() before their own constructor
		// body runs.
		super();
		init(streamManager);
	}

	/**
	 * Performs a cleanUp for this service. Behaviour is undefined if services is started. the default function does
	 * nothing
	 */
	public boolean cleanUp() {
		// Returns false, meaning no cleanup was done. Subclasses override this.
		return false;
	}

	/**
	 * Draws the result code
	 * 
	 * @param code
	 * @param subcode
	 * @param reason
	 */
	protected void closeResponseContent(int code, int subcode, String reason) {
		// Writes one line such as "<response:3,0:reason>" for code 3, subcode 0. It is flushed so
		// the client gets it before the service returns.
		try {
			StringBuffer sb = new StringBuffer("<response:");
			sb.append(code);
			sb.append(",");
			sb.append(subcode);
			sb.append(":");
			sb.append(reason);
			sb.append('>');
			putLine(sb.toString());
			flush();
			trace.trace("Closed response : value {0}", sb.toString());
		} catch (Exception e) {
			trace.error(e);
		}
	}

	/**
	 * Execute the service.
	 * 
	 * @param serverID The administration's identity
	 */
	public abstract int doProcess(SubjectIdentity serverID);

	/**
	 * Execute the service. The default implementation calls the former variant of doProcess() after filtering input and
	 * output.
	 * 
	 * @param serverID The administration's identity
	 * @param is The raw stream read from the servlet
	 * @param os The raw stream to write to
	 * @return The operation code.
	 */
	public int doProcess(SubjectIdentity serverID, InputStream is, OutputStream os) {
		is = getSlmServerInputStream(serverID, is);
		// Both raw streams are wrapped according to the requester's content type, so all later
		// reads and writes go through the filtered streams.
		os = getSlmServerOutputStream(serverID, os);

		// Must be set before anything calls getVersionInUse(), which throws while this is null.
		requesterIdentity = serverID;
		setStreams(is, os);

		try {
			// Codes: 3 for bad common parameters, 4 for an unsupported version, 2 for an
			// IOException (no response line is written). Otherwise the subclass result is
			// returned.
			if (!fetchCommonParameters()) {
				closeResponseContent(3, 0, "Malformed POST request - Error in common parameters");

				return 3;
			}

			if (!isServiceVersionSupported()) {
				closeResponseContent(4, 0, SCPerror.getMessage(4) + ": " + serviceVersion);

				return 4;
			}
		} catch (IOException e) {
			trace.debug(
				"IOException in ServiceSkeleton:doProcess() "
					+ e.getMessage()
					+ " May be Exception in fetchCommonParameter() method");

			return 2;
		}

		return doProcess(serverID);
	}

	/**
	 * Reads and sets common parameters for a service from the current input stream.
	 * 
	 * @throws IOException
	 * @return true the operation succeeds
	 */
	private boolean fetchCommonParameters() throws IOException {
		String aux;

		// Expected line order: remote timestamp, then runtime ID and password (only when not
		// running as runtime), then service version. A non-numeric line throws
		// NumberFormatException, which passes through doProcess.
		aux = getLine();

		if (aux == null) {
			trace.trace("The first common parameters received is NULL. Most likely the body is NULL");
			return false;
		}

		remoteTimestamp = Long.parseLong(aux);

		if (!SlmSystem.getInstance().isRuntime()) {
			runtimeID = Long.parseLong(getLine());
			runtimePassword = getLine();
			serviceVersion = getLine();
		} else {
			serviceVersion = getLine();
		}

		return true;
	}

	protected Date getLocalEventDate(String time) {
		// While remoteTimestamp is 0 no offset is known, so the input is returned as it is.
		if (remoteTimestamp == 0) {
			trace.debug("Client timestamp is not yet set, returning wrong EventDate value !!!");
			return new Date(Long.parseLong(time));
		}

		// Moves a remote time to local time. With remoteTimestamp 10000, now 9000 and event 10500,
		// the result is 9500.
		long localTime = Long.parseLong(time) - (remoteTimestamp - System.currentTimeMillis());

		return new Date(localTime);
	}

	protected long getLocalEventTime(String time) {
		if (remoteTimestamp == 0) {
			trace.debug("Client timestamp is not yet set, returning wrong EventTime value !!!");
			return Long.parseLong(time);
		}

		long localTime = Long.parseLong(time) - (remoteTimestamp - System.currentTimeMillis());

		return localTime;
	}

	protected String getRemoteEventDate(long time) {
		if (remoteTimestamp == 0) {
			trace.debug("Client timestamp is not yet set, returning wrong time value !!!");
			return Long.toString(time);
		}

		// Inverse of getLocalEventTime. With now 9000, remoteTimestamp 10000 and local 9500, the
		// result is 10500.
		return Long.toString(time - (System.currentTimeMillis() - remoteTimestamp));

	}

	protected String getRemoteEventDate(Date date) {
		if (remoteTimestamp == 0) {
			trace.debug("Client timestamp is not yet set, returning wrong EventDate value !!!");
			return Long.toString(date.getTime());
		}

		return Long.toString(date.getTime() - (System.currentTimeMillis() - remoteTimestamp));

	}

	protected long getRuntimeID() {
		// Runtime ID and password are read from the request only on the admin side. On a runtime
		// they were never set, so access throws.
		if (!SlmSystem.getInstance().isRuntime()) {
			return runtimeID;
		}

		throw new IllegalStateException("This is not an Admin Server");
	}

	protected String getRuntimePassword() {
		if (!SlmSystem.getInstance().isRuntime()) {
			return runtimePassword;
		}

		throw new IllegalStateException("This is not an Admin Server");
	}

	/**
	 * Returns the id of the implemented service for the case it's needed. This string id should be used without
	 * changing its name or renumbering, as it's used to assess the index of the service in several external interfaces
	 * (like html and xml)
	 */
	public abstract String getServiceId();

	protected String getServiceVersion() {
		return serviceVersion;
	}

	private InputStream getSlmServerInputStream(SubjectIdentity serverID, InputStream is) {
		return streamManager.getStreamByContentPolicy(serverID.getContentType()).getSlmInputStream(is);
	}

	private OutputStream getSlmServerOutputStream(SubjectIdentity serverID, OutputStream os) {
		return streamManager.getStreamByContentPolicy(serverID.getContentType()).getSlmOutputStream(os);
	}

	/**
	 * Returns the status of this service, made of its service version.
	 */
	public String getStatus() {
		StringBuffer sb = new StringBuffer();
		sb.append(" service version=");
		sb.append(serviceVersion);
		return sb.toString();
	}

	/**
	 * Return the SCP version to be used for exchange data with admin.
	 * 
	 * @return The admin SCP version
	 */
	protected final String getVersionInUse() {
		// Valid only after the three-argument doProcess has set requesterIdentity.
		if (requesterIdentity != null)
			return requesterIdentity.getProtocolVersion();
		throw new IllegalStateException("The scp request cannot be null");
	}

	/**
	 * Initilaizes this object.
	 * 
	 * @param streamManager the object used for managing streams
	 */
	private void init(SlmContentStreamFactory streamManager) {
		this.trace = new TraceHandler.TraceFeeder(this);
		trace.trace("initializing service");
		this.streamManager = streamManager;
	}

	/**
	 * Checks if this version of service is supported
	 * 
	 * @return true if the service version is supported,
	 */
	protected boolean isServiceVersionSupported() {
		// Accepts every version. A subclass that returns false here makes doProcess answer with
		// code 4.
		return true;
	}

	protected void setClientTimestamp(long timestamp) {
		// Replaces the timestamp read by fetchCommonParameters(). Any nonzero value turns on the
		// time conversion methods.
		remoteTimestamp = timestamp;
	}

	protected int setServiceStart(SubjectIdentity serverID) {
		return 0;
	}

}
