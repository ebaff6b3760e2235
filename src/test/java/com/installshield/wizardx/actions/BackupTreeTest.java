/*
 * Runs the BackupTree action with comma-separated file lists for two components and a backup
 * location. It checks that the admin server's listed files move into the backup folder with a
 * trailing ~, while the catalog manager's file stays in place for the setup used here.
 */
package com.installshield.wizardx.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.common.provider.ServiceProvider;
import com.installshield.example.InstallerExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BackupTreeTest {

	@Test
	public void activeComponentsFilesMoveUnderTheBackupLocationInactiveOnesStay() throws Exception {
		File install = Files.createTempDirectory("install").toFile();
		// The backup folder sits beside the install folder and is named after it with -backup.
		File backup = new File(install.getParentFile(), install.getName() + "-backup");
		for (String name : new String[] { "bin/start.sh", "lib/admin.jar", "bin/catalog.sh" }) {
			new File(install, name).getParentFile().mkdirs();
			new File(install, name).createNewFile();
		}
		InstallerExample.setUp(install.getPath(), File.createTempFile("registry", ".txt"));
		InstallerExample.run("serviceProvider", new ServiceProvider());
		BackupTree bean = new BackupTree();
		// The test expects bin/start to select bin/start.sh, while lib/missing matches nothing and
		// causes no failure.
		bean.setAdminServerFiles("bin/start,lib/admin.jar,lib/missing");
		bean.setCatalogManagerFiles("bin/catalog");
		bean.setBackupLocation(backup.getPath());
		InstallerExample.run("backupTree", bean);

		// Moved files keep their relative path under the backup folder and gain a ~ suffix.
		assertTrue(new File(backup, "bin/start.sh~").isFile());
		assertTrue(new File(backup, "lib/admin.jar~").isFile());
		assertFalse(new File(install, "bin/start.sh").exists());
		assertFalse(new File(install, "lib/admin.jar").exists());
		assertTrue(new File(install, "bin/catalog.sh").exists());
		assertFalse(new File(backup, "bin/catalog.sh~").exists());
	}
}
