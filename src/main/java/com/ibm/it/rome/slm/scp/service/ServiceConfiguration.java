package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the administration server's SCP services are reached, from the settings adminHost and
 * adminPort: the URL under the connection type "http".
 */
public class ServiceConfiguration {

	private static ServiceConfiguration instance = null;

	private ServiceConfiguration() {}

	public static synchronized ServiceConfiguration getInstance() {
		if (instance == null) {
			instance = new ServiceConfiguration();
		}
		return instance;
	}

	public Map getSlmHttpInfos() {
		SlmSystem system = SlmSystem.getInstance();
		Map infos = new HashMap();
		infos.put("http", "http://" + system.getProperty("adminHost") + ":" + system.getProperty("adminPort") + "/ScpServlet");
		return infos;
	}
}
