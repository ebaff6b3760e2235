/*
 * Exercises the runtime server's local work against seeded tables. Unknown-module detection
 * compares each agent's inventory with the module catalog. The license snapshot removes stale
 * licenses, counts use against entitlement per component, advances the usage transaction and
 * queues usage events that the log feeder writes to RTM.EVENT. The class setup empties the tables,
 * then inserts one catalog module, three inventory rows, two components, two entitlements and
 * three licenses.
 */
package com.ibm.it.rome.slm.runtime.license;

import static org.junit.Assert.assertEquals;

import com.ibm.it.rome.slm.Db;
import com.ibm.it.rome.slm.runtime.core.UnknownDetection;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.event.UsageEvent;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class RuntimeLocalWorkTest {

	@BeforeClass
	public static void runtime() throws Exception {
		Db.use("runtime");
		// License times are built from the current time: the rows stamped now and one minute ago
		// are expected to stay, and the row stamped 0 is the one cleanup removes.
		long now = System.currentTimeMillis();
		Db.exec("delete from RTM.MODULE", "delete from RTM.INVENTORY", "delete from RTM.UNKNOWN", "delete from RTM.LICENSE",
			"delete from RTM.COMPONENT", "delete from RTM.ENTITLEMENT", "delete from RTM.EVENT",
			"insert into RTM.MODULE values (1, 'editor.exe', 1)",
			"insert into RTM.INVENTORY values (2, 'editor.exe'), (2, 'game.exe'), (1, 'game.exe')",
			"insert into RTM.COMPONENT values (1, 'Editor', 1), (2, 'Compiler', 1)",
			"insert into RTM.ENTITLEMENT values (1, 1, 1, 10), (2, 1, 2, 5)",
			"insert into RTM.LICENSE values (1, 1, 1, " + now + "), (2, 2, 1, " + (now - 60000) + "), (3, 2, 2, 0)");
	}

	@Test
	public void inventoryNameMissingFromTheCatalogIsUnknownUntilTheCatalogLearnsIt() throws Exception {
		UnknownDetection detection = new UnknownDetection();
		detection.updateAgentsInventory();
		// Running the update twice must still leave a single unknown row, so repeated detection
		// adds no duplicates.
		detection.updateAgentsInventory();
		assertEquals("game.exe,1", Db.query("select NAME, AGENT_ID from RTM.UNKNOWN"));

		Db.exec("insert into RTM.MODULE values (2, 'game.exe', 1)");
		// The test expects this cache refresh to make the newly inserted game.exe module known
		// before the inventory is checked again.
		detection.updateRuntimeCache();
		detection.updateAgentsInventory();
		assertEquals("", Db.query("select NAME from RTM.UNKNOWN"));
	}

	@Test
	public void snapshotCountsUseAndEntitlementAdvancesTheTransactionAndIsLogged() throws Exception {
		ControlManager.getInstance().setControl("usageTransactionID", "4");
		LicenseManager.getInstance().cleanupAllStaleLicenses();
		assertEquals("1;2", Db.query("select ID from RTM.LICENSE order by ID"));

		ArrayList events = new ArrayList();
		// The result 5 is the stored transaction 4 plus one. One event is produced per component,
		// and component 1 shows two licenses in use and 15 entitled, the two entitlements of 10
		// and 5 together.
		assertEquals(5, LicenseManager.getInstance().synchSnapshot(events));
		assertEquals(2, events.size());
		UsageEvent first = (UsageEvent) events.get(0);
		assertEquals(1, first.componentID);
		assertEquals(2, first.inUse);
		assertEquals(15, first.entitled);
		assertEquals("5", Db.query("select VALUE from RTM.CONTROL where NAME='usageTransactionID'"));

		// Flushing writes the queued events under transaction 5, and component 2 appears with zero
		// use and zero entitlement.
		new LogHandler.LogFeeder().flush();
		assertEquals("5,1,2,15;5,2,0,0",
			Db.query("select TRANSACTION_ID, COMPONENT_ID, IN_USE, ENTITLED from RTM.EVENT order by COMPONENT_ID"));
	}
}
