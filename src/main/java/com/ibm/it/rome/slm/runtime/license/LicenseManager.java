package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.event.UsageEvent;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The licenses in use on the runtime: the cache of entitled quantities per component, the cleanup
 * of stale licenses and the usage snapshots.
 */
public class LicenseManager {

	private static LicenseManager manager = null;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/** Component ID to its entitled quantity (Long). */
	private Map entitled = new HashMap();

	private LicenseManager() {
		loadRuntimeCache();
	}

	public static synchronized LicenseManager getInstance() {
		if (manager == null) {
			manager = new LicenseManager();
		}
		return manager;
	}

	/** Reloads the entitled quantity of each component. */
	public synchronized void loadRuntimeCache() {
		try {
			List rows = Transaction.queryOnce("select COMPONENT_ID, sum(QUANTITY) from RTM.ENTITLEMENT group by COMPONENT_ID", new Object[0]);
			Map cache = new HashMap();
			for (int i = 0; i < rows.size(); i++) {
				String[] row = (String[]) rows.get(i);
				cache.put(Long.valueOf(row[0]), Long.valueOf(row[1]));
			}
			entitled = cache;
		} catch (SlmException e) {
			trace.error(e);
		}
	}

	/** Deletes the licenses in use whose last contact is older than checkPeriod seconds. */
	public void cleanupAllStaleLicenses() {
		long checkPeriod = Long.parseLong(SlmSystem.getInstance().getProperty(SlmPropertyNames.CHECK_PERIOD));
		try {
			int count = Transaction.updateOnce("delete from RTM.LICENSE where LAST_CONTACT < ?",
				new Object[] { new Long(System.currentTimeMillis() - checkPeriod * 1000) });
			trace.trace("Stale licenses deleted: {0}", new Integer(count));
		} catch (SlmException e) {
			trace.error(e);
		}
	}

	/**
	 * Adds to the list one event per component of the catalog with its licenses in use and its
	 * entitled quantity, logs them, and returns the snapshot's usage transaction ID, the next one
	 * after that stored in RTM.CONTROL; it throws when that ID cannot be stored.
	 */
	public synchronized long synchSnapshot(ArrayList events) throws SlmException {
		ControlManager control = ControlManager.getInstance();
		long transactionID = Long.parseLong(control.getControl("usageTransactionID"));
		List rows;
		try {
			rows = Transaction.queryOnce("select C.ID, count(L.ID) from RTM.COMPONENT C left join RTM.LICENSE L on L.COMPONENT_ID=C.ID group by C.ID order by C.ID",
				new Object[0]);
		} catch (SlmException e) {
			trace.error(e);
			return transactionID;
		}
		transactionID++;
		control.setControl("usageTransactionID", String.valueOf(transactionID));
		LogHandler.LogFeeder log = new LogHandler.LogFeeder();
		long now = System.currentTimeMillis();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			Long quantity = (Long) entitled.get(Long.valueOf(row[0]));
			UsageEvent event = new UsageEvent(transactionID, Long.parseLong(row[0]), Long.parseLong(row[1]),
					quantity == null ? 0 : quantity.longValue(), now);
			events.add(event);
			log.log(event);
		}
		return transactionID;
	}
}
