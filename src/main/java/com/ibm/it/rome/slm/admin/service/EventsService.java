package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

/**
 * Adds a runtime server's usage events to ADM.USAGE, their times moved to this server's clock.
 */
public class EventsService extends UploadService {

	private static final String[] COLUMNS = { "TRANSACTION_ID", "COMPONENT_ID", "IN_USE", "ENTITLED", "EVENT_TIME" };

	public EventsService(SlmContentStreamFactory streamManager) {
		super(streamManager, "events", "USAGE", COLUMNS, false);
	}

	protected Object[] toColumns(String[] values) {
		values[4] = String.valueOf(getLocalEventTime(values[4]));
		return values;
	}
}
