package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.scp.client.ScpClient;

/**
 * Sends the runtime's unknown modules to the administration server.
 */
public class UnknownUpdate {

	public void sendUnknownModules() {
		new ScpClient().upload("unknown", "select ID, NAME, AGENT_ID from RTM.UNKNOWN");
	}
}
