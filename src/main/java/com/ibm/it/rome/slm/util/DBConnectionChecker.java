package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Tells whether the server's database can be reached.
 */
public class DBConnectionChecker {

	private DBConnectionChecker() {}

	public static boolean checkConnection() {
		try {
			new Transaction().rollback();
			return true;
		} catch (SlmException e) {
			return false;
		}
	}
}
