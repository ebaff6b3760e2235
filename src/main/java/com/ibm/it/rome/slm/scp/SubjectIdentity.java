package com.ibm.it.rome.slm.scp;

/**
 * Who takes part in an SCP exchange: its type, its customer, the protocol version it speaks and
 * the content type of what it sends.
 */
public class SubjectIdentity {

	public static final String ADMIN = "SLMAdmin";
	public static final String RUNTIME = "SLMRuntime";

	private final String type;

	private final String customer;

	private final String protocolVersion;

	private final String contentType;

	public SubjectIdentity(String type, String customer, String protocolVersion, String contentType) {
		this.type = type;
		this.customer = customer;
		this.protocolVersion = protocolVersion;
		this.contentType = contentType;
	}

	public String getType() {
		return type;
	}

	public String getCustomer() {
		return customer;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public String getContentType() {
		return contentType;
	}

	public String toString() {
		return type + " of " + customer + " (SCP " + protocolVersion + ", " + contentType + ")";
	}
}
