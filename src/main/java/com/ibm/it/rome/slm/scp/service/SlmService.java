package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SubjectIdentity;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A service that a server offers over SCP.
 */
public interface SlmService {

	/** Serves one request: reads its lines from is, writes the reply to os, returns the code. */
	int doProcess(SubjectIdentity requesterIdentity, InputStream is, OutputStream os);

	String getServiceId();
}
