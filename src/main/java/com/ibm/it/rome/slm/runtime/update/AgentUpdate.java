package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.client.ScpClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * The runtime's agents: sends them and their inventory to the administration server, and marks
 * those silent too long inactive.
 */
public class AgentUpdate {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	public void sendPluggedAgents() {
		new ScpClient().upload("agents", "select ID, NAME, NODE_ID, LAST_CONTACT, ACTIVE from RTM.AGENT");
	}

	public void sendAgentsInventory() {
		new ScpClient().upload("inventory", "select AGENT_ID, NAME from RTM.INVENTORY");
	}

	/** Clears ACTIVE for the agents silent longer than maxAgentInactivity minutes. */
	public void findInactiveAgents() {
		long minutes = Long.parseLong(SlmSystem.getInstance().getProperty(SlmPropertyNames.MAX_AGENT_INACTIVITY));
		try {
			int count = Transaction.updateOnce("update RTM.AGENT set ACTIVE=0 where ACTIVE<>0 and LAST_CONTACT < ?",
				new Object[] { new Long(System.currentTimeMillis() - minutes * 60000) });
			trace.trace("Agents found inactive: {0}", new Integer(count));
		} catch (SlmException e) {
			trace.error(e);
		}
	}
}
