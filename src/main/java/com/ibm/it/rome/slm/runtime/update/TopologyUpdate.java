package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.scp.client.ScpClient;

/**
 * Replaces the runtime's tables with the divisions and nodes that it serves, from the administration server.
 */
public class TopologyUpdate {

	public void receiveTopology() {
		new ScpClient().download("topology", new String[] { "DIVISION", "NODE" });
	}
}
