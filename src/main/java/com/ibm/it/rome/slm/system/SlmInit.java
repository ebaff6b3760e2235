package com.ibm.it.rome.slm.system;

/**
 * Starts and stops the server's own work when the web application starts and stops.
 */
public class SlmInit {

	private SlmInit() {}

	public static synchronized void initialize() {
		SlmSystem.getInstance();
	}

	public static synchronized void terminate() {
	}
}
