/*
 * Holds a locale that starts as US English and, once setUserLocale runs, becomes the request's
 * preferred locale if the request sent an Accept-Language header; the UserSession overload copies
 * the result into the session.
 */
package com.ibm.it.rome.common.language;

import com.ibm.it.rome.common.access.UserSession;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Takes the user's locale from the request (US English when it names none).
 */
public class LocalesHandler {

	private final HttpServletRequest request;

	private Locale locale = Locale.US;

	public LocalesHandler(HttpServletRequest request) {
		this.request = request;
	}

	public void setUserLocale() {
		// Without that header, the servlet container reports its own default locale, so the check
		// keeps US English instead.
		if (request.getHeader("Accept-Language") != null) {
			locale = request.getLocale();
		}
	}

	public void setUserLocale(UserSession userSession) {
		setUserLocale();
		userSession.setLocale(locale);
	}

	public Locale getLocale() {
		return locale;
	}
}
