package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.scp.client.ScpClient;

/**
 * Replaces the runtime's tables with the entitlements of its divisions, from the administration server.
 */
public class EntitlementUpdate {

	public void receiveEntitlement() {
		new ScpClient().download("entitlement", new String[] { "ENTITLEMENT" });
	}
}
