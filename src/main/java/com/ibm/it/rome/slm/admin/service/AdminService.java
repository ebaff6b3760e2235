package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.service.ServiceSkeleton;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A service of the administration server for its runtime servers, run in one transaction. Its
 * reply is the service error (0, -501 for an unknown runtime server, -999 for an internal error)
 * and then the service's own lines.
 */
public abstract class AdminService extends ServiceSkeleton {

	public static final int UNKNOWN_SERVER = -501;
	public static final int INTERNAL_ERROR = -999;

	protected AdminService(SlmContentStreamFactory streamManager) {
		super(streamManager);
	}

	public int doProcess(SubjectIdentity requester) {
		int error = INTERNAL_ERROR;
		List reply = new ArrayList();
		Transaction t = null;
		try {
			t = new Transaction();
			long runtimeID = findRuntime(t.getConnection());
			if (runtimeID == 0) {
				error = UNKNOWN_SERVER;
			} else {
				process(t.getConnection(), runtimeID, reply);
				error = 0;
			}
			t.commit();
		} catch (Exception e) {
			trace.error(e);
			reply.clear();
			if (t != null) try { t.rollback(); } catch (Exception e1) {}
		}
		try {
			putLine(String.valueOf(error));
			for (Iterator i = reply.iterator(); i.hasNext();) {
				putLine((String) i.next());
			}
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
		closeResponseContent(SCPerror.OK, 0, SCPerror.getMessage(SCPerror.OK));
		return SCPerror.OK;
	}

	/**
	 * Returns the ID of the runtime server that the request's runtime ID and password name, or 0.
	 */
	protected long findRuntime(Connection connection) throws Exception {
		return findServer(connection, "ID", new Long(getRuntimeID()));
	}

	/** Returns the ID of the server with that password and that value in the column, or 0. */
	protected long findServer(Connection connection, String column, Object value) throws Exception {
		PreparedStatement ps = connection.prepareStatement("select ID from ADM.SERVER where " + column + "=? and PASSWORD=?");
		ps.setObject(1, value);
		ps.setString(2, getRuntimePassword());
		ResultSet rs = ps.executeQuery();
		long id = rs.next() ? rs.getLong(1) : 0;
		ps.close();
		return id;
	}

	/** Does the service's work for the runtime server and adds the reply's lines. */
	protected abstract void process(Connection connection, long runtimeID, List reply) throws Exception;
}
