package com.ibm.it.rome.common.view;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Makes the page for a page format; Xml is the format that this server knows.
 */
public class ViewPageFactory {

	public static final int UNKNOWN_FORMAT = 300;

	private static final ViewPageFactory instance = new ViewPageFactory();

	private ViewPageFactory() {}

	public static ViewPageFactory getInstance() {
		return instance;
	}

	public ViewPage createViewPage(String format) throws SlmException {
		if (!"Xml".equals(format)) {
			throw new SlmException(UNKNOWN_FORMAT, null, new Object[] { format });
		}
		return new ViewPage();
	}
}
