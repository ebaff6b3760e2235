package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's settings: system.properties and db.properties in the settings folder that the JVM
 * system property slm.home names, repaired against SlmPropertyDefinitions when loaded.
 */
public class SlmSystem {

	/** The JVM system property that names the server's settings folder. */
	public static final String HOME = "slm.home";

	/** The setting that makes this server a runtime server. */
	private static final String RUNTIME = "runtime";

	private static SlmSystem instance = null;

	private final File home;

	private final Properties system;

	private final Properties db;

	SlmSystem(File home) {
		this.home = home;
		system = load(new File(home, "system.properties"));
		db = load(new File(home, "db.properties"));
		SlmPropertyDefinitions.validateSystemProperties(system);
		SlmPropertyDefinitions.validateDbProperties(db);
	}

	public static synchronized SlmSystem getInstance() {
		if (instance == null) {
			instance = new SlmSystem(new File(System.getProperty(HOME, ".")));
		}
		return instance;
	}

	private Properties load(File file) {
		Properties properties = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			new TraceHandler.TraceFeeder(this).trace("Cannot read {0}: using the defaults", file);
		}
		return properties;
	}

	/**
	 * Returns a system setting, or else a database setting, or null.
	 */
	public String getProperty(String name) {
		String value = system.getProperty(name);
		return value != null ? value : db.getProperty(name);
	}

	/** Reads system.properties again and returns one system setting as the file now holds it. */
	public String reloadSystemProperty(String name) {
		Properties properties = load(new File(home, "system.properties"));
		SlmPropertyDefinitions.validateSystemProperties(properties);
		return properties.getProperty(name);
	}

	/** The settings folder, against which relative paths in the settings are read. */
	public File getHome() {
		return home;
	}

	public boolean isRuntime() {
		return "true".equalsIgnoreCase(system.getProperty(RUNTIME));
	}
}
