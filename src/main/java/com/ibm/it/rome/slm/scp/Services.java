package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.slm.admin.service.DownloadService;
import com.ibm.it.rome.slm.admin.service.EventsService;
import com.ibm.it.rome.slm.admin.service.PluginService;
import com.ibm.it.rome.slm.admin.service.UploadService;
import com.ibm.it.rome.slm.scp.service.SlmService;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * The services that this server offers over SCP: the administration server's, for its runtime
 * servers. Each request gets a fresh instance.
 */
public class Services {

	/** The divisions of the nodes that a runtime server serves. */
	private static final String DIVISIONS = "select DIVISION_ID from ADM.NODE where SERVER_ID=?";

	private Services() {}

	/** Returns a new instance of the service, or null when this server does not offer it. */
	public static SlmService getService(String id) {
		if (SlmSystem.getInstance().isRuntime()) {
			return null;
		}
		SlmContentStreamFactory streams = SlmContentStreamFactory.getInstance();
		if ("plugin".equals(id)) {
			return new PluginService(streams);
		} else if ("agents".equals(id)) {
			return new UploadService(streams, id, "AGENT", new String[] { "ID", "NAME", "NODE_ID", "LAST_CONTACT", "ACTIVE" }, true);
		} else if ("inventory".equals(id)) {
			return new UploadService(streams, id, "INVENTORY", new String[] { "AGENT_ID", "NAME" }, true);
		} else if ("unknown".equals(id)) {
			return new UploadService(streams, id, "UNKNOWN", new String[] { "ID", "NAME", "AGENT_ID" }, true);
		} else if ("events".equals(id)) {
			return new EventsService(streams);
		} else if ("topology".equals(id)) {
			return new DownloadService(streams, id, new String[] { "DIVISION", "NODE" }, new String[] {
					"select ID, NAME from ADM.DIVISION where ID in (" + DIVISIONS + ")",
					"select ID, NAME, DIVISION_ID from ADM.NODE where SERVER_ID=?" });
		} else if ("catalog".equals(id)) {
			return new DownloadService(streams, id, new String[] { "VENDOR", "COMPONENT", "MODULE" }, new String[] {
					"select ID, NAME from ADM.VENDOR", "select ID, NAME, VENDOR_ID from ADM.COMPONENT",
					"select ID, NAME, COMPONENT_ID from ADM.MODULE" });
		} else if ("entitlement".equals(id)) {
			return new DownloadService(streams, id, new String[] { "ENTITLEMENT" }, new String[] {
					"select ID, COMPONENT_ID, DIVISION_ID, QUANTITY from ADM.ENTITLEMENT where DIVISION_ID in (" + DIVISIONS + ")" });
		}
		return null;
	}
}
