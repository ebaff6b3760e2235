package com.ibm.it.rome.common.action;

import javax.servlet.http.HttpServletRequest;

/**
 * Chooses the reply for a request and hands the request to the reply's action.
 */
public class FlowController {

	private final Reply[] replies;

	public FlowController(Reply[] replies) {
		this.replies = replies;
	}

	public Reply getReply(HttpServletRequest request) {
		Reply reply = replies[0];
		reply.getAction().setRequest(request);
		return reply;
	}
}
