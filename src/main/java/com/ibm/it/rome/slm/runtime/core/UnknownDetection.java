package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.IDManager;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Finds the unknown modules: names in the agents' inventory that the catalog's modules lack.
 */
public class UnknownDetection {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/** The module names of the catalog. */
	private Set modules = new HashSet();

	public UnknownDetection() {
		updateRuntimeCache();
	}

	/** Reloads the module names of the catalog. */
	public synchronized void updateRuntimeCache() {
		try {
			modules = names(Transaction.queryOnce("select NAME from RTM.MODULE", new Object[0]));
		} catch (SlmException e) {
			trace.error(e);
		}
	}

	private static Set names(List rows) {
		Set names = new HashSet();
		for (int i = 0; i < rows.size(); i++) {
			names.add(((String[]) rows.get(i))[0]);
		}
		return names;
	}

	/**
	 * Adds to RTM.UNKNOWN each inventory name that the catalog lacks and RTM.UNKNOWN does not hold
	 * yet, with the first agent that has it, and drops from RTM.UNKNOWN the names that the catalog
	 * now holds.
	 */
	public synchronized void updateAgentsInventory() {
		Transaction t = null;
		try {
			t = new Transaction();
			Set unknown = names(t.query("select NAME from RTM.UNKNOWN", new Object[0]));
			for (Iterator it = unknown.iterator(); it.hasNext();) {
				String name = (String) it.next();
				if (modules.contains(name)) {
					trace.trace("Module no longer unknown: {0}", name);
					t.update("delete from RTM.UNKNOWN where NAME = ?", new Object[] { name });
					it.remove();
				}
			}
			List inventory = t.query("select NAME, AGENT_ID from RTM.INVENTORY order by AGENT_ID, NAME", new Object[0]);
			for (int i = 0; i < inventory.size(); i++) {
				String[] row = (String[]) inventory.get(i);
				if (!modules.contains(row[0]) && unknown.add(row[0])) {
					trace.trace("Unknown module found: {0}", row[0]);
					t.update("insert into RTM.UNKNOWN(ID, NAME, AGENT_ID) values (?, ?, ?)",
						new Object[] { new Long(IDManager.getInstance().getNextID(IDManager.UNKNOWN)), row[0], row[1] });
				}
			}
			t.commit();
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			try { t.rollback(); } catch (SlmException e1) {}
		} catch (SlmException e) {
			trace.error(e);
		}
	}
}
