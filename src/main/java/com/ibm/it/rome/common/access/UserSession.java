package com.ibm.it.rome.common.access;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A logged-in user: the user ID, the locale of the user's pages and the session's attributes.
 */
public class UserSession {

	private final String userId;

	private Locale locale = Locale.US;

	private final Map attributes = new HashMap();

	public UserSession(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}
}
