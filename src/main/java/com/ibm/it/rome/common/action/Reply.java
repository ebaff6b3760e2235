package com.ibm.it.rome.common.action;

/**
 * What a request leads to: the action that serves it, and the context and output format of the
 * page that shows its result.
 */
public class Reply {

	private final String id;

	private final Action action;

	private final String context;

	private final String outputFormat;

	public Reply(String id, Action action, String context, String outputFormat) {
		this.id = id;
		this.action = action;
		this.context = context;
		this.outputFormat = outputFormat;
	}

	public Action getAction() {
		return action;
	}

	public String getContext() {
		return context;
	}

	public String getOutputFormat() {
		return outputFormat;
	}

	public String toString() {
		return id;
	}
}
