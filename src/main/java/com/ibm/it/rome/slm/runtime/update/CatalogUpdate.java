package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.scp.client.ScpClient;

/**
 * Replaces the runtime's tables with the catalog's vendors, components and
 * modules, from the administration server.
 */
public class CatalogUpdate {

	public void receiveCatalog() {
		new ScpClient().download("catalog", new String[] { "VENDOR", "COMPONENT", "MODULE" });
	}
}
