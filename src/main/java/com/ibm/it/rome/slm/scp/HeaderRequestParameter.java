/*
 * Reads every SCP header and the content type once, when the request is built, and keeps them; the
 * getters later return those stored values, and missingScpHeaders checks them before the request
 * is served.
 */
package com.ibm.it.rome.slm.scp;

import javax.servlet.http.HttpServletRequest;

/**
 * An SCP request read from the HTTP headers: SubjectType, SubjectCustomer, Service, SCPVersion
 * and the content type.
 */
public class HeaderRequestParameter implements ScpRequest {

	private final SubjectIdentity requester;

	private final String service;

	public HeaderRequestParameter(HttpServletRequest request) {
		requester = new SubjectIdentity(request.getHeader("SubjectType"), request.getHeader("SubjectCustomer"),
				request.getHeader("SCPVersion"), request.getContentType());
		service = request.getHeader("Service");
	}

	/**
	 * getHeader returns null for an absent header, so any null among these five marks the request
	 * incomplete; a header sent empty still counts as present.
	 */
	public boolean missingScpHeaders() {
		return requester.getType() == null || requester.getCustomer() == null || service == null
				|| requester.getProtocolVersion() == null || requester.getContentType() == null;
	}

	public SubjectIdentity getRequesterIdentity() {
		return requester;
	}

	public String getService() {
		return service;
	}

	public String toString() {
		return "service " + service + " from " + requester;
	}
}
