/*
 * Serves SCP requests over HTTP POST. init starts the SLM system and caches the local server
 * identity in a static field. doPost then reads the SCP headers, echoes identity and protocol
 * headers back, and hands the request and response streams to a ServiceHandler. init must run
 * before any doPost, since doPost reads the trace feeder and server identity that init sets.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.util.CommonServletUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScpServlet extends HttpServlet {

	/**
	 * Static, so every servlet instance shares the identity that the latest init assigned.
	 */
	static SubjectIdentity serverIdentity;
	private TraceHandler.TraceFeeder trace;

	private static Services services;
	private static Map httpConnectionTypes;

	public void destroy() {

		try {
			// Pairs with SlmInit.initialize in init.
			SlmInit.terminate();
		} catch (Exception e) {
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// this is a debug info that should be written every time the doPost
		// of the servlet is invoked
		try {
			CommonServletUtils.setCurrentThreadName("Communication");

			ScpRequest requestParameters = new HeaderRequestParameter(request);

			if (requestParameters != null) {
				trace.data("doPost requestParameters = {0}", requestParameters.toString());
			}

			// A request without SCP headers ends here, before any header or body is written by
			// this servlet.
			if (requestParameters.missingScpHeaders()) {
				trace.data("Missing SCP headers");
				return;
			}

			// processing http request

			// calls the processing method
			trace.trace("Starting to format response from={0}", ScpServlet.serverIdentity.toString());
			// Headers go out before doService, because a servlet response's headers can no longer
			// change once body output is committed.
			setResponseHeaders(requestParameters, response);
			new ServiceHandler(requestParameters).doService(request.getInputStream(), response.getOutputStream());

		}
		catch (Exception e) {
			// The error is only traced, so the client receives whatever had already been written.
			trace.error(e);
		}
	}

	public void init() throws ServletException {

		super.init();

		try {
			// An initialization failure stops the servlet's setup, with its cause.
			SlmInit.initialize();
		} catch (Exception e) {
			throw new ServletException(e);
		}

		try {
			// The trace feeder exists only from here on, so a failure of SlmInit.initialize above
			// is not traced.
			trace = new TraceHandler.TraceFeeder(this);
			trace.debug("starting to init ScpServlet ");

			ScpConfiguration scpConfiguration = ScpConfiguration.getInstance();
			ServiceConfiguration serviceConfiguration = ServiceConfiguration.getInstance();

			// initializing the server SubjectIdentity
			ScpServlet.serverIdentity = scpConfiguration.getLocalID();

			ScpServlet.httpConnectionTypes = serviceConfiguration.getSlmHttpInfos();

		} catch (Exception e) {
			trace.error(e);
			throw new ServletException(e);
		}
	}

	private void setResponseHeaders(ScpRequest reqParameters, HttpServletResponse response) {
		// Header "SubjectType" is mandatory

		response.setHeader("SubjectType", ScpServlet.serverIdentity.getType());

		String subjectCustomer = null;
		String protocolVersion = reqParameters.getRequesterIdentity().getProtocolVersion();

		// for SLMRuntime administration servlet customer should be
		// extracted from client.
		if (ScpServlet.serverIdentity.getType().equals(SubjectIdentity.ADMIN)) {
			subjectCustomer = reqParameters.getRequesterIdentity().getCustomer();
		} else {
			subjectCustomer = ScpServlet.serverIdentity.getCustomer();
		}

		// With a null customer, the SubjectCustomer header is left out.
		if (subjectCustomer != null) {
			// A requester declaring version 1.0 or 1.1 gets the customer unchanged; one declaring
			// 1.1.1 gets it passed through Convert.saveConvert first.
			if (Version.compareVersion(protocolVersion, "1.1") <= 0) {
				trace.trace("this is version 1.0 or 1.1 - no encoding of \\uXXXX sequences");
				response.setHeader("SubjectCustomer", subjectCustomer);
			} else {
				trace.trace("this is version 1.1.1 or greater - encode \\uXXXX sequences");
				response.setHeader("SubjectCustomer", Convert.saveConvert(subjectCustomer));
			}
		}

		// Service and SCPVersion echo the request's own values.
		response.setHeader("Service", reqParameters.getService());
		// header protocol
		response.setHeader("SCPVersion", protocolVersion);

		// Header ContentType
		response.setContentType(reqParameters.getRequesterIdentity().getContentType());
	}

}
