/*
 * Runs CheckPrereqAix in InstallerExample over a temporary root folder, with a file-set list
 * written to the file named by the LSLPP_FILESETS environment variable. It then checks the system
 * properties that Obj.store sets for DB2 and WebSphere. Each list line holds a file-set name and a
 * file path, and the test creates the files those paths point to under the root.
 */
package com.installshield.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.installshield.example.InstallerExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** lslpp is the stand-in in stubs/bin; it reads the file-set list that LSLPP_FILESETS names. */
public class CheckPrereqAixTest {

	/**
	 * The properties a run may set. Each test clears them first because system properties outlive
	 * a test and could mask a missing result.
	 */
	private static final String[] FOUND = { "db2.path", "webSphere.path", "webSphere.version", "webSphere.jvm",
			"webSphere.nameServicePort" };

	private File root;

	@Before
	public void clear() throws Exception {
		for (String name : FOUND) {
			System.clearProperty(name);
		}
		root = Files.createTempDirectory("prereq").toFile();
	}

	private File file(String path, String text) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * Writes the file-set list, then sets up the installer with the temporary root and an empty
	 * registry file.
	 */
	private void run(String filesets) throws Exception {
		Files.writeString(new File(System.getenv("LSLPP_FILESETS")).toPath(), filesets);
		InstallerExample.setUp(root.getPath(), File.createTempFile("registry", ".txt"));
		InstallerExample.run("checkPrereqAix", new CheckPrereqAix());
	}

	@Test
	public void findsDb2AndWebSphereFromTheFileSets() throws Exception {
		// The expected DB2 path is the db2_07_01 folder that holds bin/db2level, and the expected
		// WebSphere path is the AppServer folder that holds properties.
		File db2level = file("usr/lpp/db2_07_01/bin/db2level", "");
		File product = file("WebSphere/AppServer/properties/com/ibm/websphere/product.xml",
			"<product><name>WebSphere</name><version> 4.0.1 </version></product>");
		file("WebSphere/AppServer/bin/admin.config", "com.ibm.ejs.sm.adminServer.bootstrapPort=2809\n");
		// Only the db2_07_01.client and IBMWebAS.base.server lines lead to properties; bos.rte is
		// another file set that must be ignored.
		run("bos.rte /usr/bin/ls\ndb2_07_01.client " + db2level + "\nIBMWebAS.base.server " + product + "\n");

		String webSphere = new File(root, "WebSphere/AppServer").getPath();
		assertEquals(new File(root, "usr/lpp/db2_07_01").getPath(), System.getProperty("db2.path"));
		assertEquals(webSphere, System.getProperty("webSphere.path"));
		// The version is read from product.xml with its surrounding spaces trimmed, and the port
		// comes from the bootstrapPort entry of admin.config.
		assertEquals("4.0.1", System.getProperty("webSphere.version"));
		assertEquals(webSphere + "/java", System.getProperty("webSphere.jvm"));
		assertEquals("2809", System.getProperty("webSphere.nameServicePort"));
	}

	@Test
	public void leavesThemUnsetWhenLslppListsNeither() throws Exception {
		// Obj.store sets nothing for a null or empty value, and every property must remain unset.
		run("bos.rte /usr/bin/ls\n");
		for (String name : FOUND) {
			assertNull(name, System.getProperty(name));
		}
	}
}
