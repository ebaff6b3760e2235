package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.List;

/**
 * Plugs a runtime server in: its line is the server's name, found with the password. The reply
 * gives its runtime ID and the last usage transaction ID held for it (0 if none).
 */
public class PluginService extends AdminService {

	public PluginService(SlmContentStreamFactory streamManager) {
		super(streamManager, "plugin");
	}

	protected long findRuntime(Transaction t) throws Exception {
		return findServer(t, "NAME", getLine());
	}

	protected void process(Transaction t, long runtimeID, List reply) throws Exception {
		List rows = t.query("select coalesce(max(TRANSACTION_ID), 0) from ADM.USAGE where SERVER_ID=?",
			new Object[] { new Long(runtimeID) });
		reply.add(String.valueOf(runtimeID));
		reply.add(((String[]) rows.get(0))[0]);
	}
}
