package com.ibm.it.rome.slm;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.ResultSet;
import java.sql.Statement;

/** Chooses a server's settings folder for a test JVM, and runs SQL on that server's database. */
public class Db {

	public static void use(String server) {
		System.setProperty(SlmSystem.HOME, "conf/" + server);
	}

	public static void exec(String... statements) throws Exception {
		Transaction t = new Transaction();
		Statement s = t.getConnection().createStatement();
		for (String sql : statements) {
			s.executeUpdate(sql);
		}
		t.commit();
	}

	/** The rows of a query, each as its columns joined by commas, the rows by semicolons. */
	public static String query(String sql) throws Exception {
		Transaction t = new Transaction();
		ResultSet rs = t.getConnection().createStatement().executeQuery(sql);
		StringBuilder out = new StringBuilder();
		while (rs.next()) {
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				out.append(i > 1 ? "," : out.length() > 0 ? ";" : "").append(rs.getString(i));
			}
		}
		t.rollback();
		return out.toString();
	}
}
