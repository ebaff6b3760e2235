/*
 * Runs a runtime server in this JVM against an administration server started as a separate Java
 * process on port 9080. It checks the exchange between them: refusal of an unknown runtime,
 * plugging in with a server ID and transaction, download of divisions, nodes, catalog and
 * entitlements, and upload of agents, inventory, unknown modules and usage events. Setup seeds
 * both the ADM and RTM tables. Tests run in name order because test b renames the server row,
 * after which test a's refusal would no longer happen.
 */
package com.ibm.it.rome.slm.runtime.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.Db;
import com.ibm.it.rome.slm.WebServer;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.event.UsageEvent;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A runtime server (this JVM) against an administration server started in a JVM of its own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RuntimeServerTest {

	/**
	 * The administration server's process, destroyed after the class.
	 */
	private static Process admin;

	@BeforeClass
	public static void start() throws Exception {
		Db.use("runtime");
		// The single server row is named 'other', so the runtime's plugin is refused until test b
		// renames it to runtime1. Agent 9 under server 2 is seeded so the upload can be checked to
		// leave it alone. Only the Rome division, host1 and entitlement 1 are expected to reach
		// the runtime.
		Db.execAdm("delete from ADM.SERVER", "delete from ADM.USAGE", "delete from ADM.AGENT", "delete from ADM.VENDOR",
			"delete from ADM.COMPONENT", "delete from ADM.MODULE", "delete from ADM.DIVISION", "delete from ADM.NODE",
			"delete from ADM.ENTITLEMENT", "delete from ADM.INVENTORY", "delete from ADM.UNKNOWN",
			"insert into ADM.SERVER values (1, 'other', 'secret')", "insert into ADM.USAGE(SERVER_ID, TRANSACTION_ID) values (1, 17)",
			"insert into ADM.AGENT(SERVER_ID, ID, NAME) values (1, 9, 'gone'), (2, 9, 'elsewhere')",
			"insert into ADM.VENDOR values (1, 'V')", "insert into ADM.COMPONENT values (1, 'C', 1)",
			"insert into ADM.MODULE values (1, 'c.exe', 1)", "insert into ADM.DIVISION values (1, 'Rome'), (2, 'Milan')",
			"insert into ADM.NODE values (1, 'host1', 1, 1), (2, 'host2', 2, 2)",
			"insert into ADM.ENTITLEMENT values (1, 1, 1, 10), (2, 1, 2, 7)");
		// Setting every RTM.CONTROL value to '0' makes serverID start at 0. Node 99 is a leftover
		// that the download must replace. agent1 was last seen now and agent2 at time 0, so only
		// agent2 is expected to turn inactive.
		Db.exec("update RTM.CONTROL set VALUE='0'", "delete from RTM.NODE", "delete from RTM.AGENT", "delete from RTM.INVENTORY",
			"delete from RTM.UNKNOWN", "delete from RTM.ENTITLEMENT", "insert into RTM.NODE values (99, 'old', 1)",
			"insert into RTM.AGENT values (1, 'agent1', 1, " + System.currentTimeMillis() + ", 1), (2, 'agent2', 1, 0, 1)",
			"insert into RTM.INVENTORY values (1, 'c.exe'), (2, 'game.exe')", "insert into RTM.UNKNOWN values (1, 'game.exe', 2)");
		// Uses the running JVM's own java executable, so the child process runs the same Java with
		// the same class path.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Starts WebServer.main with the admin settings on the fixed port 9080, and inheritIO
		// sends the child's output to this console.
		admin = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), WebServer.class.getName(), "admin", "9080")
			.inheritIO().start();
		// Polls the login page up to 100 times, 200 ms apart (about 20 seconds), because a refused
		// connection throws IOException. If the server never answers, setup still returns and the
		// tests fail later.
		for (int i = 0; i < 100; i++) {
			try {
				WebServer.send("http://localhost:9080/Login", Map.of(), null);
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(200);
			}
		}
	}

	@AfterClass
	public static void stop() {
		admin.destroy();
	}

	/**
	 * The core's schedules fall on minute boundaries: starting it early in a minute keeps its first
	 * cycle to the plugin and the forced download.
	 */
	private static RuntimeCore startCore() throws Exception {
		// Example: at 50000 ms into a minute, the method sleeps 60500 - 50000 = 10500 ms and
		// starts half a second into the next minute.
		long second = System.currentTimeMillis() % 60000;
		if (second > 45000) {
			Thread.sleep(60500 - second);
		}
		RuntimeCore core = RuntimeCore.getInstance();
		core.start();
		// Waits until the core reports running before the tests ask for its plug state.
		while (!core.isRunning()) {
			Thread.sleep(50);
		}
		return core;
	}

	@Test
	public void a_unknownRuntimeServerIsRefusedAndStaysUnplugged() throws Exception {
		RuntimeCore core = startCore();
		// No admin server row is named for this runtime, so the plugin is refused and serverID
		// stays 0.
		assertFalse(core.isPlugged());
		core.forceStop();
		core.join();
		assertEquals("0", Db.query("select VALUE from RTM.CONTROL where NAME='serverID'"));
	}

	@Test
	public void b_runtimePlugsInDownloadsAndUploads() throws Exception {
		Db.execAdm("update ADM.SERVER set NAME='runtime1'");
		RuntimeCore core = startCore();
		assertTrue(core.isPlugged());
		// serverID 1 and usageTransactionID 17 come from the admin's ADM.SERVER and ADM.USAGE
		// rows, and ordering by name puts serverID first.
		assertEquals("1;17", Db.query("select VALUE from RTM.CONTROL where NAME in ('serverID', 'usageTransactionID') order by NAME"));
		// the first cycle downloads
		for (int i = 0; i < 100 && Db.query("select ID from RTM.ENTITLEMENT").isEmpty(); i++) {
			Thread.sleep(100);
		}
		// The core is stopped once an entitlement row has appeared, or after about 10 seconds of
		// polling.
		core.forceStop();
		core.join();
		// Only division 1 and node host1 arrive: the old node 99 is gone, and host2 of division 2
		// is not downloaded.
		assertEquals("1,Rome", Db.query("select * from RTM.DIVISION"));
		assertEquals("1,host1,1", Db.query("select * from RTM.NODE"));
		assertEquals("1,V;1,C,1;1,c.exe,1", Db.query("select ID, NAME from RTM.VENDOR") + ";"
			+ Db.query("select * from RTM.COMPONENT") + ";" + Db.query("select * from RTM.MODULE"));
		assertEquals("1,1,1,10", Db.query("select * from RTM.ENTITLEMENT"));

		// The uploads are called directly instead of waiting for the core's schedules.
		AgentUpdate agents = new AgentUpdate();
		agents.sendPluggedAgents();
		agents.sendAgentsInventory();
		agents.findInactiveAgents();
		new UnknownUpdate().sendUnknownModules();
		// sendEvents for transaction 18 must succeed, after which ADM.USAGE holds transactions 17
		// and 18 for server 1.
		assertTrue(new EventUpdate().sendEvents(List.of(new UsageEvent(18, 1, 2, 10, System.currentTimeMillis())), 18, true));
		// Both local agents are stored under server 1, and server 2's agent 9 remains, while the
		// seeded 'gone' agent of server 1 is no longer listed.
		assertEquals("1,agent1;1,agent2;2,elsewhere", Db.queryAdm("select SERVER_ID, NAME from ADM.AGENT order by SERVER_ID, ID"));
		assertEquals("1,1,c.exe;1,2,game.exe", Db.queryAdm("select * from ADM.INVENTORY order by AGENT_ID"));
		assertEquals("1,1,game.exe,2", Db.queryAdm("select * from ADM.UNKNOWN"));
		assertEquals("1,17;1,18", Db.queryAdm("select SERVER_ID, TRANSACTION_ID from ADM.USAGE order by TRANSACTION_ID"));
		// findInactiveAgents marks agent2, last seen at time 0, inactive, and agent1 stays active.
		assertEquals("1;0", Db.query("select ACTIVE from RTM.AGENT order by ID"));
	}

	@Test
	public void c_aStopDuringTheFirstPluginEndsTheCore() throws Exception {
		// Starts the core and stops it at once, during its first plugin; after a join limited to
		// 10 seconds, the thread must have ended.
		RuntimeCore core = RuntimeCore.getInstance();
		core.start();
		core.forceStop();
		core.join(10000);
		assertFalse(core.isAlive());
	}
}
