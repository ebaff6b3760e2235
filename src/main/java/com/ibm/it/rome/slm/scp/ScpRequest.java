package com.ibm.it.rome.slm.scp;

/**
 * An SCP request: who sends it and which service it asks for.
 */
public interface ScpRequest {

	/** True when one of the SCP headers is missing. */
	boolean missingScpHeaders();

	SubjectIdentity getRequesterIdentity();

	String getService();
}
