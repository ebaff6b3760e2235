/*
 * Turns an SCP response code into its message by using the code as an index into a fixed table.
 */
package com.ibm.it.rome.slm.scp;

/**
 * The messages of the SCP response codes.
 */
public class SCPerror {

	public static final int OK = 0;
	public static final int UNKNOWN_SERVICE = 5;

	private static final String[] messages = { "OK", "Error", "Communication error",
			"Malformed POST request", "Service version not supported", "Unknown service" };

	private SCPerror() {}

	public static String getMessage(int code) {
		// Codes 0 to 5 index the table, so UNKNOWN_SERVICE gives "Unknown service"; any other
		// code, such as 9, gives "Error 9".
		return code >= 0 && code < messages.length ? messages[code] : "Error " + code;
	}
}
