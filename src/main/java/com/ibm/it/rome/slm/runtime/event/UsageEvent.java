package com.ibm.it.rome.slm.runtime.event;

/**
 * The usage of one component in a snapshot: its licenses in use and its entitled quantity.
 */
public class UsageEvent {

	public final long transactionID;

	public final long componentID;

	public final long inUse;

	public final long entitled;

	public final long eventTime;

	public UsageEvent(long transactionID, long componentID, long inUse, long entitled, long eventTime) {
		this.transactionID = transactionID;
		this.componentID = componentID;
		this.inUse = inUse;
		this.entitled = entitled;
		this.eventTime = eventTime;
	}

	/** The event's values in the column order of RTM.EVENT and of its SCP line. */
	public Object[] toRow() {
		return new Object[] { new Long(transactionID), new Long(componentID), new Long(inUse), new Long(entitled),
				new Long(eventTime) };
	}
}
