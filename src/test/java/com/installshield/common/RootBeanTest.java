/*
 * Runs the installer's RootBean in InstallerExample against a temporary registry file whose lines
 * hold a product name, a version and a location. It checks how the bean compares the installing
 * version 1.1.1 with an installed SLM entry. Each run sets up the example, then runs the service
 * provider, the bean provider and RootBean in that order.
 */
package com.installshield.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.installshield.common.provider.BeanProvider;
import com.installshield.common.provider.ServiceProvider;
import com.installshield.example.InstallerExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RootBeanTest {

	private static RootBean run(String registry) throws Exception {
		File file = File.createTempFile("registry", ".txt");
		Files.writeString(file.toPath(), registry);
		InstallerExample.setUp("/opt/new", file);
		InstallerExample.run("serviceProvider", new ServiceProvider());
		InstallerExample.run("beanProvider", new BeanProvider());
		return (RootBean) InstallerExample.run("rootBean", new RootBean());
	}

	@Test
	public void olderInstalledVersionComparesLowerAndGivesItsLocation() throws Exception {
		// Only the SLM line counts, and OTHER 9.0.0 is ignored. Since 1.0.9 is below 1.1.1, the
		// comparison is negative, and the root's installLocation switches to the old /opt/old.
		RootBean bean = run("OTHER 9.0.0 /opt/other\nSLM 1.0.9 /opt/old\n");
		assertTrue(bean.isAlreadyInstalled());
		assertEquals("1.1.1", bean.getInstallingVersion());
		assertEquals("1.0.9", bean.getInstalledVersion());
		assertTrue(bean.getComparedVersion() < 0);
		assertEquals("/opt/old", BeanProvider.getRoot().getProperty("installLocation"));
	}

	@Test
	public void equalInstalledVersionComparesZero() throws Exception {
		assertEquals(0, run("SLM 1.1.1 /opt/old\n").getComparedVersion());
	}

	@Test
	public void nothingInstalledLeavesNoComparison() throws Exception {
		RootBean bean = run("OTHER 1.1.1 /opt/other\n");
		assertFalse(bean.isAlreadyInstalled());
		assertNull(bean.getInstalledVersion());
		// With no SLM entry, getComparedVersion gives -100 and installLocation stays the /opt/new
		// passed to setUp.
		assertEquals(-100, bean.getComparedVersion());
		assertEquals("/opt/new", BeanProvider.getRoot().getProperty("installLocation"));
	}
}
