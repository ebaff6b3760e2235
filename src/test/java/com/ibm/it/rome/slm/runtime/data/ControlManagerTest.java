/*
 * Checks that ControlManager writes control values to RTM.CONTROL for new names and for existing
 * ones, including a row whose value is null. It also checks that a failed write raises
 * SlmException and leaves nothing cached. The class setup deletes rows named test% and seeds
 * testOld='a' and testNull=null, so each run starts from the same rows.
 */
package com.ibm.it.rome.slm.runtime.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.it.rome.slm.Db;
import com.ibm.it.rome.slm.system.SlmException;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class ControlManagerTest {

	@BeforeClass
	public static void runtime() throws Exception {
		Db.use("runtime");
		Db.exec("delete from RTM.CONTROL where NAME like 'test%'", "insert into RTM.CONTROL values ('testOld', 'a'), ('testNull', null)");
	}

	@Test
	public void insertsAndUpdatesValuesThatAReloadReadsBack() throws Exception {
		ControlManager.getInstance().setControl("testNew", "1");
		ControlManager.getInstance().setControl("testOld", "b");

		// Clearing the private static manager field makes the next getInstance build a new
		// instance, so the values must come back from the database rather than from the old
		// instance's memory.
		Field manager = ControlManager.class.getDeclaredField("manager");
		manager.setAccessible(true);
		manager.set(null, null);
		ControlManager reloaded = ControlManager.getInstance();
		assertEquals("1", reloaded.getControl("testNew"));
		assertEquals("b", reloaded.getControl("testOld"));
		assertEquals("b", Db.query("select VALUE from RTM.CONTROL where NAME='testOld'"));
	}

	@Test
	public void replacesANullValueAndThrowsWhenTheWriteFails() throws Exception {
		ControlManager control = ControlManager.getInstance();
		control.setControl("testNull", "2");
		assertEquals("2", Db.query("select VALUE from RTM.CONTROL where NAME='testNull'"));
		try {
			// A 255-character value is expected to fail with SlmException, and getControl must
			// then give null, so no value is kept for a name whose write failed.
			control.setControl("testLong", "x".repeat(255));
			fail();
		} catch (SlmException e) {
			assertNull(control.getControl("testLong"));
		}
	}
}
