package com.ibm.it.rome.slm;

import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Chooses a server's settings folder for a test JVM, and runs SQL on that server's database or on
 * the administration database (the ...Adm methods).
 */
public class Db {

	public static void use(String server) {
		System.setProperty(SlmSystem.HOME, "conf/" + server);
	}

	private static Connection connect(String db) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/"
			+ (db != null ? db : SlmSystem.getInstance().getProperty("dbName")), "tlmsrv", "tlmsrv");
	}

	public static void exec(String... statements) throws Exception {
		execOn(null, statements);
	}

	public static void execAdm(String... statements) throws Exception {
		execOn("tlma", statements);
	}

	private static void execOn(String db, String... statements) throws Exception {
		try (Connection c = connect(db); Statement s = c.createStatement()) {
			for (String sql : statements) {
				s.executeUpdate(sql);
			}
		}
	}

	/** The rows of a query, each as its columns joined by commas, the rows by semicolons. */
	public static String query(String sql) throws Exception {
		return queryOn(null, sql);
	}

	public static String queryAdm(String sql) throws Exception {
		return queryOn("tlma", sql);
	}

	private static String queryOn(String db, String sql) throws Exception {
		try (Connection c = connect(db); ResultSet rs = c.createStatement().executeQuery(sql)) {
			StringBuilder out = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					out.append(i > 1 ? "," : out.length() > 0 ? ";" : "").append(rs.getString(i));
				}
			}
			return out.toString();
		}
	}
}
