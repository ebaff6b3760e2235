package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.event.UsageEvent;
import com.ibm.it.rome.slm.scp.client.ScpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the usage events of a snapshot to the administration server.
 */
public class EventUpdate {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/**
	 * Sends the events (UsageEvent) of the snapshot with that transaction ID; with wait, checks
	 * the service's answer.
	 */
	public boolean sendEvents(List events, long eventID, boolean wait) {
		List rows = new ArrayList();
		for (int i = 0; i < events.size(); i++) {
			rows.add(((UsageEvent) events.get(i)).toRow());
		}
		boolean sent = new ScpClient().upload("events", rows, wait);
		trace.trace("Events of snapshot " + eventID + " sent: {0}", Boolean.valueOf(sent));
		return sent;
	}
}
