package com.ibm.it.rome.common.access.entitlement;

/**
 * The scope that a user's operations act in: a type (such as Customer) and its value.
 */
public class OperationContext {

	private final String type;

	private final String value;

	public OperationContext(String type, String value) {
		this.type = type;
		this.value = value;
	}

	public String toString() {
		return type + "=" + value;
	}
}
