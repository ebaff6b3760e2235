package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.service.ServiceSkeleton;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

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

	private final String id;

	protected AdminService(SlmContentStreamFactory streamManager, String id) {
		super(streamManager);
		this.id = id;
	}

	public String getServiceId() {
		return id;
	}

	public int doProcess(SubjectIdentity requester) {
		int error = INTERNAL_ERROR;
		List reply = new ArrayList();
		Transaction t = null;
		try {
			t = new Transaction();
			long runtimeID = findRuntime(t);
			if (runtimeID == 0) {
				error = UNKNOWN_SERVER;
			} else {
				process(t, runtimeID, reply);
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
	protected long findRuntime(Transaction t) throws Exception {
		return findServer(t, "ID", new Long(getRuntimeID()));
	}

	/** Returns the ID of the server with that password and that value in the column, or 0. */
	protected long findServer(Transaction t, String column, Object value) throws Exception {
		List rows = t.query("select ID from ADM.SERVER where " + column + "=? and PASSWORD=?",
			new Object[] { value, getRuntimePassword() });
		return rows.isEmpty() ? 0 : Long.parseLong(((String[]) rows.get(0))[0]);
	}

	/** Does the service's work for the runtime server and adds the reply's lines. */
	protected abstract void process(Transaction t, long runtimeID, List reply) throws Exception;
}
