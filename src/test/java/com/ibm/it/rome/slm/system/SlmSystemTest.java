/*
 * Checks that SlmSystem, loading system.properties from a given home folder, replaces missing,
 * blank and malformed values with defaults while keeping valid ones. It also checks that a single
 * property can be reloaded after the file changes.
 */
package com.ibm.it.rome.slm.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

public class SlmSystemTest {

	@Test
	public void repairsMissingBlankAndMalformedSettings() throws Exception {
		File home = Files.createTempDirectory("slm").toFile();
		FileWriter w = new FileWriter(new File(home, "system.properties"));
		w.write("runtime=true\nxslBasePath= \nmailSender=\nruntimePluginPeriod=1.5\n"
			+ "requestOldPassword=TRUE\nhideInternalErrorMessage=yes\nlockTimeout=-5\n");
		w.close();

		// The value 1.5 is rejected for runtimePluginPeriod, so only whole numbers pass. Boolean
		// checks accept TRUE in any case, and a negative lockTimeout is kept as written.
		SlmSystem system = new SlmSystem(home);
		assertTrue(system.isRuntime());
		assertEquals("Xml", system.getProperty("format"));                 // missing
		assertEquals("stylesheets", system.getProperty("xslBasePath"));    // blank
		assertEquals("", system.getProperty("mailSender"));                // blank, may be null
		assertEquals("60", system.getProperty("runtimePluginPeriod"));     // not a number
		assertEquals("TRUE", system.getProperty("requestOldPassword"));
		assertEquals("true", system.getProperty("hideInternalErrorMessage")); // not a boolean
		assertEquals("-5", system.getProperty("lockTimeout"));
		// With no db.properties in the folder, dbName keeps its default.
		assertEquals("tlma", system.getProperty("dbName"));                // no db.properties

		w = new FileWriter(new File(home, "system.properties"));
		w.write("mailRecipient=ops@localhost\n");
		w.close();
		// The file now holds only mailRecipient, and reloading that one key returns the new value
		// from disk.
		assertEquals("ops@localhost", system.reloadSystemProperty("mailRecipient")); // edited while running
	}
}
