package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * This server's part in SCP, from its settings: its identity and, on a runtime server, its name
 * and password on the administration server.
 */
public class ScpConfiguration {

	public static final String PROTOCOL_VERSION = "1.1.1";

	private static ScpConfiguration instance = null;

	private final SlmSystem system = SlmSystem.getInstance();

	private ScpConfiguration() {}

	public static synchronized ScpConfiguration getInstance() {
		if (instance == null) {
			instance = new ScpConfiguration();
		}
		return instance;
	}

	public SubjectIdentity getLocalID() {
		return new SubjectIdentity(system.isRuntime() ? SubjectIdentity.RUNTIME : SubjectIdentity.ADMIN,
				system.getProperty("scpCustomer"), PROTOCOL_VERSION, SlmContentStreamFactory.TEXT);
	}

	public String getServerName() {
		return system.getProperty("scpServerName");
	}

	public String getPassword() {
		return system.getProperty("scpPassword");
	}
}
