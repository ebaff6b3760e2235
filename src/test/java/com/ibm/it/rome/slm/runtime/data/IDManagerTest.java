/*
 * Checks that IDManager hands out IDs one above the largest stored ID of each entity and keeps
 * counting from there.
 */
package com.ibm.it.rome.slm.runtime.data;

import static org.junit.Assert.assertEquals;

import com.ibm.it.rome.slm.Db;

import org.junit.Test;

public class IDManagerTest {

	@Test
	public void nextIdFollowsTheStoredMaximumOfEachEntity() throws Exception {
		Db.use("runtime");
		Db.exec("delete from RTM.AGENT", "delete from RTM.MODULE", "delete from RTM.VENDOR",
			"insert into RTM.AGENT(ID, NAME) values (41, 'a'), (3, 'b')", "insert into RTM.MODULE(ID, NAME) values (7, 'm')");

		IDManager ids = IDManager.getInstance();
		// AGENT holds 41 and 3, so the maximum 41 gives 42 and then 43; MODULE's 7 gives 8; the
		// empty VENDOR table gives 1.
		assertEquals(42, ids.getNextID(IDManager.AGENT));
		assertEquals(43, ids.getNextID(IDManager.AGENT));
		assertEquals(8, ids.getNextID(IDManager.MODULE));
		assertEquals(1, ids.getNextID(IDManager.VENDOR));
	}
}
