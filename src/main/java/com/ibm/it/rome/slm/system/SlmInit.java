package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.slm.runtime.core.RuntimeCore;

/**
 * Starts and stops the server's own work when the web application starts and stops.
 */
public class SlmInit {

	/** The runtime server's working thread, while it runs. */
	private static RuntimeCore core = null;

	private SlmInit() {}

	/** On a runtime server, starts the runtime's working thread. */
	public static synchronized void initialize() {
		if (SlmSystem.getInstance().isRuntime() && core == null) {
			core = RuntimeCore.getInstance();
			core.start();
		}
	}

	public static synchronized void terminate() {
		if (core != null) {
			core.forceStop();
			core = null;
		}
	}
}
