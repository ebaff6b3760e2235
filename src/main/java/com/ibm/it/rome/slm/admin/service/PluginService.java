package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * Plugs a runtime server in: its line is the server's name, found with the password. The reply
 * gives its runtime ID and the last usage transaction ID held for it (0 if none).
 */
public class PluginService extends AdminService {

	public PluginService(SlmContentStreamFactory streamManager) {
		super(streamManager);
	}

	public String getServiceId() {
		return "plugin";
	}

	protected long findRuntime(Connection connection) throws Exception {
		return findServer(connection, "NAME", getLine());
	}

	protected void process(Connection connection, long runtimeID, List reply) throws Exception {
		PreparedStatement ps = connection.prepareStatement("select max(TRANSACTION_ID) from ADM.USAGE where SERVER_ID=?");
		ps.setLong(1, runtimeID);
		ResultSet rs = ps.executeQuery();
		rs.next();
		reply.add(String.valueOf(runtimeID));
		reply.add(String.valueOf(rs.getLong(1)));
		ps.close();
	}
}
