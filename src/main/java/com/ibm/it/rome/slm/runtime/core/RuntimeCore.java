package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.service.AdminService;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.update.AgentUpdate;
import com.ibm.it.rome.slm.runtime.update.CatalogUpdate;
import com.ibm.it.rome.slm.runtime.update.EntitlementUpdate;
import com.ibm.it.rome.slm.runtime.update.EventUpdate;
import com.ibm.it.rome.slm.runtime.update.TopologyUpdate;
import com.ibm.it.rome.slm.runtime.update.UnknownUpdate;
import com.ibm.it.rome.slm.scp.client.RuntimePluginClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class : RuntimeCore
 * Description : Main working thread on the Runtime
 */
public class RuntimeCore extends Thread {
	
  /**
   * The singleton instance is cleared when run ends, so getInstance then builds a fresh core.
   */
  private static RuntimeCore core = null;
  private SlmSystem system;
  private ControlManager control;
  private LicenseManager license;
  private ConcurrentLock lock;
  /* Trace */
  private TraceHandler.TraceFeeder trace;
  private boolean running;
  /**
   * forceStop sets this, so a stop asked for during the first plugin attempt, before running is
   * set, still ends the main cycle.
   */
  private boolean stopped;
  /**
   * This starts true so the first plugged cycle downloads regardless of adminDownloadTime.
   */
  private boolean download = true;
  private boolean plugged;
  // various long values for control times
  private long baseTime;
  private long runtimePluginTime;
  private long runtimePluginPeriod;
  private long inventoryUpdateTime;
  private long inventoryUpdatePeriod;
  private long cacheUpdateTime;
  private long cacheUpdatePeriod;
  private long adminUploadTime;
  private long adminUploadPeriod;
  private long adminDownloadTime;
  private long adminDownloadPeriod;
  private long licenseCleanupTime;
  private long licenseCleanupPeriod;
  private long usageSnapshotTime;
  private long usageSnapshotPeriod;
  private long mailReloadTime;
  private long mailReloadPeriod;
  // costant values for periods
  private static final long MS_PER_MIN = 60 * 1000;
  private static final long MS_PER_HOUR = 60 * 60 * 1000;

	/**
	 * Every schedule is aligned on the configured base time, and its first run is the next
	 * multiple of its period after now.
	 */
	private RuntimeCore() {
		
		// set instance variables
		trace = new TraceHandler.TraceFeeder(this);
		system = SlmSystem.getInstance();
		control = ControlManager.getInstance();
		license = LicenseManager.getInstance();
		lock = new ConcurrentLock();
		
		// read control times from the configuration
		long now = System.currentTimeMillis();
		baseTime = baseTime("runtimeBaseTime");
		runtimePluginPeriod = delayTime("runtimePluginPeriod");
		inventoryUpdatePeriod = delayTime("inventoryUpdatePeriod");
		cacheUpdatePeriod = delayTime("cacheUpdatePeriod");
		adminUploadPeriod = delayTime("adminUploadPeriod");
		adminDownloadPeriod = delayTime("adminDownloadPeriod");
		licenseCleanupPeriod = delayTime("licenseCleanupPeriod");
		usageSnapshotPeriod = delayTime("usageSnapshotPeriod");
		mailReloadPeriod = delayTime("mailReloadPeriod");
		runtimePluginTime = nextTime(baseTime, runtimePluginPeriod, now);
		inventoryUpdateTime = nextTime(baseTime, inventoryUpdatePeriod, now);
		cacheUpdateTime = nextTime(baseTime, cacheUpdatePeriod, now);
		adminUploadTime = nextTime(baseTime, adminUploadPeriod, now);
		adminDownloadTime = nextTime(baseTime, adminDownloadPeriod, now);
		licenseCleanupTime = nextTime(baseTime, licenseCleanupPeriod, now);
		usageSnapshotTime = nextTime(baseTime, usageSnapshotPeriod, now);
		mailReloadTime = nextTime(baseTime, mailReloadPeriod, now);

	}
	
	/**
	 * Read a configuration parameter in order to compute a base time
	 * @param The name of the configuration parameter
	 * @return The computed base time
	 */
	private long baseTime(String parameterName) {
		try {

			// read parameter value
			String value = system.getProperty(parameterName);
		
			// parse the base time
			DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT, Locale.ITALY);
			// The configured time of day is put on 1 January 2000, given a seconds part, and
			// parsed in the Italian short date-time format in the default time zone.
			Date date = formatter.parse("1/1/2000 " + value + ".00");
			return date.getTime();

			} catch (ParseException e) {
				// A value that does not parse gives 0, so all schedules align on the epoch
				// instead.
				return 0; // unusual error
			}
	}

	/**
	 * Computes the delta time to be added to the base time when a
	 * Daylight Saving Time transition takes place.
	 * @param The time to be checked
	 * @return The value of the daylight saving time
	 */
	private long correctDayLightTime(long time) {
		
		// compute the delta time
		TimeZone tz = TimeZone.getDefault();
		Date date = new Date(time);
		// Returns one hour whenever the default zone is in daylight time at that instant, whatever
		// that zone's actual shift is.
		if (tz.useDaylightTime() && tz.inDaylightTime(date)) {
			// dlight time
			return MS_PER_HOUR;
		} else {
			// standard time
			return 0;
		}
		
	}

	/**
	 * Read a configuration parameter in order to compute a period
	 * @param The name of the configuration parameter
	 * @return The read period, expressed in milliseconds
	 */
	private long delayTime(String parameterName) {
		// A non-numeric value throws NumberFormatException, which makes the constructor fail.
		return Long.parseLong(system.getProperty(parameterName)) * MS_PER_MIN;
	}
	
	/**
	 * Force the download action
	 */
	public void forceDownload() {
	  // This is picked up on the next cycle, and only while the runtime is plugged.
	  download = true;
	}
	
	/**
	 * Force the plugin action
	 */
	public void forcePlugin() {
		// This makes the main loop retry the plugin once runtimePluginTime is reached.
		plugged = false;
	}
	
	/**
	 * Stop working thread immediately
	 */
	public void forceStop() {
		stopped = true;
		running = false;
		// The interrupt cuts short the sleeps and lock waits so the loop sees running is false
		// without a full minute's delay.
		interrupt();
	}
	
	/**
	 * Returns the lock manager for this object
	 * @return The lock manager for this object
	 */
	public ConcurrentLock getConcurrentLock() {
		return lock;
	}
	
	/**
	 * Returns the unique instance of the class
	 * @return The unique instance of the class
	 */
	public synchronized static RuntimeCore getInstance() {
		if (core == null) {
			core = new RuntimeCore();
		}
		return core;
	}
	
	/**
	 * Returns true when the runtime plug has been performed
	 * @return True when the runtime plug has been performed
	 */
	public boolean isPlugged() {
		return plugged;
	}
	
	/**
	 * Returns true when this thread is working for the runtime
	 * @return True when this thread is working for the runtime
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Compute the next time for an event given the base time, 
	 * the event period and the current time
	 * @param The base time for time computation
	 * @param The period for time repetition
	 * @param The start time for the computation (current time)
	 * @return The next time of action
	 */
	private long nextTime(long baseTime, long period, long now) {
		
	  // compute the next time and check for DST change
	  long next = (((now - baseTime) / period + 1) * period) + baseTime;
	  // Example: with base 02:00, a 60-minute period and now 05:20, next is 06:00. A period of
	  // zero throws ArithmeticException. Only periods that are multiples of two or three hours are
	  // moved back an hour in daylight time, so they keep their standard-time clock hour.
	  if ((period % (2 * MS_PER_HOUR) == 0) || (period % (3 * MS_PER_HOUR) == 0)) {
	  	// correct for daylight saving time
	  	next -= correctDayLightTime(next);
	  	// Moving back an hour can land before now, and then the following period is taken instead.
	  	if (next < now) {
	  		// move to the following period
	  		next += period;
	  	}
	  }
	  
	  // trace and return the result
	  trace.data("Next scheduled time: {0}", new Date(next));
	  return next;
	}
	
	/**
	 * Plugin on the admin server
	 * @return True if the operation succeds
	 */
	private boolean plugin() {
	  
	  // send the request
	  trace.trace("Plugging on the admin server");
	  RuntimePluginClient client = new RuntimePluginClient();
	  if (client.send(true)) {
	  	// service completed
	  	int serviceError = client.getServiceError();
	  	// Only code 0 is a success. Every other code leaves the runtime unplugged, and the main
	  	// loop retries later.
	  	switch (serviceError) {
	  	  case (0):    // plugin succeds
	  	  	trace.trace("Plugin accepted on the admin server");
	  	  	// update keeps an ID that is already stored and non-zero, so a repeated plugin does
	  	  	// not replace the IDs.
	  	  	try {
	  	  		update("serverID",  client.getRuntimeID());
	  	  		update("usageTransactionID", client.getTransactionID());
	  	  	} catch (SlmException ex) {
	  	  		// the IDs are not stored, so the runtime stays unplugged and plugs in again later
	  	  		trace.error(ex);
	  	  		return false;
	  	  	}
	  		return true;
	  	  case(AdminService.UNKNOWN_SERVER):  // unknown server
	  	  	trace.trace("Plugin refused: unknown server");
	  	  	return false;
      	  case(-503):  // illegal update
      	  	trace.trace("Plugin refused: illegal update");
      		return false;
      	  case(AdminService.INTERNAL_ERROR):  // admin server internal error
      		trace.trace("Internal error on admin server");
      		return false;
      	  default:	   // unknown or unexpected error
      	  	trace.debug("Unknown return code: value {0}", serviceError);
      	  	return false;
	  	}
	  } else {
	    // communication error
	  	trace.trace("Communication error: send");
	  	return false;
	  }	  
		
	}
	
	/**
	 * Main cycle of the working thread
	 */
	public void run() {
		
		// internal variables
		boolean checkTime = false;
		
		// agent detection object
		UnknownDetection detect = new UnknownDetection();
		
		// administration interface object
		AgentUpdate agentUpdate = new AgentUpdate();
		TopologyUpdate topoUpdate = new TopologyUpdate();
		EntitlementUpdate entUpdate = new EntitlementUpdate();
		EventUpdate eventUpdate = new EventUpdate();
		UnknownUpdate unknownUpdate = new UnknownUpdate();
		CatalogUpdate catalogUpdate = new CatalogUpdate();
		
		// plug the runtime
		plugged = plugin();
		
		// running state
		setName("RuntimeCore");
	  	trace.trace("Start working");
	  	// running becomes true only after the first plugin attempt, so isRunning is false while
	  	// that attempt is in progress.
	  	running = true;
		
		// main cycle
		while (running && !stopped) {
		  
		  // check if some work is scheduled now
		  long now = System.currentTimeMillis();
		  // Admin server work counts only while plugged, and a pending forced download makes the
		  // download due.
		  checkTime = (now >= runtimePluginTime && !plugged)
			|| now >= inventoryUpdateTime
			|| now >= cacheUpdateTime
			|| now >= licenseCleanupTime
			|| now >= mailReloadTime
			|| (now >= usageSnapshotTime && plugged)
			|| (now >= adminUploadTime && plugged)
			|| ((now >= adminDownloadTime || download) && plugged);
			
		  // obtain exclusive lock (may be interrupted)
		  try {
		  	if (checkTime) {
		  		// The reserved lock keeps shared holders out during the scheduled work. Waiting
		  		// here can block until every shared holder releases.
		  		lock.requestReserved(true);
		  	}
		  } catch (InterruptedException ex) {
            trace.trace("Interrupted while waiting for reserved lock");
            // This goes straight back to the loop test without the one-minute sleep, so a stop
            // request ends the loop at once.
            continue;
		  }
		  
		  // do all the time-based work
		  try {
		  	
		  	if (checkTime) {
		
			    // re-try plug-in if needed
			    if (now >= runtimePluginTime && !plugged) {
			    	trace.trace("Trying plugin again");
			    	plugged = plugin();
				    // This is rescheduled from now whether or not the plugin succeeded.
				    runtimePluginTime = nextTime(baseTime, runtimePluginPeriod, now);
			    }
		
			    // check inventory update
			    if (now >= inventoryUpdateTime) {
				    trace.trace("Updating inventory");
				    detect.updateAgentsInventory();
				    inventoryUpdateTime = nextTime(baseTime, inventoryUpdatePeriod, now);
			    }
		
			    // check cache update
			    if (now >= cacheUpdateTime) {
				    trace.trace("Updating runtime cache");
				    detect.updateRuntimeCache();
				    license.loadRuntimeCache();
				    cacheUpdateTime = nextTime(baseTime, cacheUpdatePeriod, now);
			    }
		        
			    // release the exclusive lock during cleanup, mail reload and snapshot
			    boolean needLock = now >= licenseCleanupTime || now >= mailReloadTime
				  || (now >= usageSnapshotTime && plugged);
			    // Cleanup, mail reload and snapshot run without the reserved lock, so shared
			    // holders are not blocked while they run.
			    if (needLock) {
			    	lock.releaseReserved();
			    }
		
			    // check for license cleanup
			    if (now >= licenseCleanupTime) {
				    trace.trace("Cleaning stale licenses");
					license.cleanupAllStaleLicenses();
					licenseCleanupTime = nextTime(baseTime, licenseCleanupPeriod, now);
			    }
		
			    // check for mail recipients list reload
			    if (now >= mailReloadTime) {
			    	trace.trace("Reloading e-mail recipients");
				    LogHandler.reloadRecipients();
				    mailReloadTime = nextTime(baseTime, mailReloadPeriod, now);
			    }
		
			    // check for usage data collection
			    if (now >= usageSnapshotTime && plugged) {
			    	trace.trace("Sending usage snapshot");
				    if (sendUsageSnapshot(eventUpdate)) {
				    	usageSnapshotTime = nextTime(baseTime, usageSnapshotPeriod, now);
				    }
			    }
		
			    // (re)-obtain the exclusive lock; skip the rest of the work when interrupted
			    if (needLock) {
			    	try {
			    		lock.requestReserved(true);
			    	} catch (InterruptedException ex) {
			    		// The finally block still runs on continue, releasing the lock and
			    		// sleeping a minute before the next check.
			    		continue;
			    	}
			    }
		
			    // check for upload
			    if (now >= adminUploadTime && plugged) {
			    	trace.trace("Uploading data to admin server");
				    agentUpdate.sendPluggedAgents();
				    agentUpdate.sendAgentsInventory();
				    agentUpdate.findInactiveAgents();
				    unknownUpdate.sendUnknownModules();
				    adminUploadTime = nextTime(baseTime, adminUploadPeriod, now);
			    }
		
			    // check for download
			    if ((now >= adminDownloadTime || download) && plugged) {
			    	
			    	// download all new data at the same time
			    	trace.trace("Downloading data from admin server");
			    	// The flag is cleared before receiving, so a forceDownload that arrives during
			    	// this download triggers another one on the next cycle.
			    	download = false;
			    	topoUpdate.receiveTopology();
				    catalogUpdate.receiveCatalog();
				    entUpdate.receiveEntitlement();
				    license.loadRuntimeCache();
				    adminDownloadTime = nextTime(baseTime, adminDownloadPeriod, now);
			    }
			    
			 }
			    
		  } catch (Throwable t) {
		  	
          // generic error, try again
          trace.debug("UNEXPECTED ERROR : " + t.getMessage());
          // A failure skips the rest of this cycle. Tasks whose time was not yet advanced stay due
          // and run again on the next cycle.
          trace.error(t);
          
		  } finally {

			// release the exclusive lock
			if (checkTime) {
				lock.releaseReserved();
			}
			// The loop polls once a minute, and an interrupt only shortens this sleep.
			try {
				// sleep before next loop
				Thread.sleep(MS_PER_MIN);
			} catch (InterruptedException ex) {
				trace.trace("Interrupted while sleeping before next loop");
			}
				
		  }
		  
		}
		
		// stop working
		trace.trace("Stop working");
		// This lets getInstance create a new core after this thread stops.
		core = null;

	}
	
	/**
	 * Send the current agent snapshot
	 * @return True when the scheduled event is committed to the database
	 * @param The network interface to be used for the send
	 */
	private boolean sendUsageSnapshot(EventUpdate eventUpdate) throws SlmException {
		
		// create a snapshot of active agent
		ArrayList myAgentList = new ArrayList();
		// The returned ID labels the events sent for this snapshot.
		long myEventID = license.synchSnapshot(myAgentList);
		
		// commit events to the database to avoid loss of data
		LogHandler.LogFeeder log = new LogHandler.LogFeeder();
		try {
			// Events are committed before sending. If the flush fails nothing is sent, and the
			// caller keeps the snapshot due for the next cycle.
			log.flush();
		} catch (SlmException ex) {
			// log insertion failed
			trace.error(ex);
			return false;
		}
		
		// send the event list
		eventUpdate.sendEvents(myAgentList, myEventID, true);
		return true;
		
	}
	
	/**
	 * Updates a control object, given the "zero" value
	 * @param The name of the control object to check
	 * @param The value to be used for update
	 */
	private void update(String objName, long value) throws SlmException {
		
		// read the control object
		String oldValue = control.getControl(objName);
		
		// check for zero
		if (Long.parseLong(oldValue) != 0) {
			// Only a stored value of zero is replaced. A non-numeric stored value throws
			// NumberFormatException.
			trace.data("Keeping stored ID: " + objName + "=" + oldValue);
		} else {
			String newValue = new Long(value).toString();
			trace.data("Updating ID: " + objName + "=" + newValue);
			control.setControl(objName, newValue);
		}
		
	}

}
