package com.ibm.it.rome.common;

/**
 * The base of the application's exceptions, which the servlets turn into an error page.
 */
public class CmnException extends Exception {

	public CmnException(String message, Throwable cause) {
		super(message, cause);
	}
}
