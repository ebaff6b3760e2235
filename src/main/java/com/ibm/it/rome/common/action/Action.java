package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;

import javax.servlet.http.HttpServletRequest;

/**
 * The work behind a page: the flow controller hands it the request, doAction does the work, and
 * its model object is shown under its viewable root name.
 */
public abstract class Action {

	protected HttpServletRequest request;

	protected Object modelObject;

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public abstract void doAction() throws CmnException;

	public Object getModelObject() {
		return modelObject;
	}

	public abstract String getViewableRootName();
}
