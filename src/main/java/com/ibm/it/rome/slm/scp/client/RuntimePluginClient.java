package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.scp.ScpConfiguration;

import java.util.Collections;

/**
 * Plugs this runtime server into the administration server, which answers its runtime ID and the
 * last usage transaction ID that it holds for it.
 */
public class RuntimePluginClient extends ScpClient {

	public boolean send(boolean wait) {
		return send("plugin", Collections.singletonList(ScpConfiguration.getInstance().getServerName()), wait);
	}

	public long getRuntimeID() {
		return reply.size() > 1 ? Long.parseLong((String) reply.get(1)) : 0;
	}

	public long getTransactionID() {
		return reply.size() > 2 ? Long.parseLong((String) reply.get(2)) : 0;
	}
}
