package com.ibm.it.rome.slm.util;

/**
 * Static helpers for the servlets.
 */
public class CommonServletUtils {

	private CommonServletUtils() {}

	/** Names the current thread, so that the trace tells whose request it served. */
	public static void setCurrentThreadName(String name) {
		Thread.currentThread().setName(name);
	}
}
