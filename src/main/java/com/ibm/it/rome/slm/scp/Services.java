package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.slm.admin.service.PluginService;
import com.ibm.it.rome.slm.scp.service.SlmService;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * The services that this server offers over SCP: the administration server's, for its runtime
 * servers. Each request gets a fresh instance.
 */
public class Services {

	private Services() {}

	/** Returns a new instance of the service, or null when this server does not offer it. */
	public static SlmService getService(String id) {
		if (SlmSystem.getInstance().isRuntime()) {
			return null;
		}
		SlmContentStreamFactory streams = SlmContentStreamFactory.getInstance();
		if ("plugin".equals(id)) {
			return new PluginService(streams);
		}
		return null;
	}
}
