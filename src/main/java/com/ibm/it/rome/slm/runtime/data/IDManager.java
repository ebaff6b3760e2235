/*
 * Hands out new numeric IDs for thirteen entity kinds by reading, once, the highest existing ID in
 * each kind's table and then incrementing an in-memory counter per kind. The constructor opens a
 * Transaction and a shared Statement that readMaxID uses for every table, then commits. Any SQL or
 * transaction failure rolls back and throws Error, so getInstance either returns a fully loaded
 * instance or propagates that Error. Both getInstance and getNextID are synchronized, so
 * concurrent callers in one JVM never receive the same ID.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class models the Singleton Pattern.
 * 
 * @see java.lang.Object
 */
public class IDManager {

	// ........................................ Instance Fields
	//

	private static IDManager manager  = null;

	private boolean initialized       = false;

	private TraceHandler.TraceFeeder trace = null;

	private Transaction t                = null;

	private Statement statement         = null;

	private long[] maxID                = null;

	/**
	 * These constants index both table and maxID, so each must stay below NUM_ENTITIES and both
	 * arrays must follow the same order.
	 */
	public static final int ADMINISTRATOR  = 0;
	public static final int AGENT          = 1;
	public static final int COMMAND        = 2;
	public static final int COMPONENT      = 3;
	public static final int DIVISION       = 4;
	public static final int LICENSE        = 5;
	public static final int MODULE		   = 6;
	public static final int NODE           = 7;
	public static final int PROFILE        = 8;
	public static final int SERVER         = 9;
	public static final int UNKNOWN        = 10;
	public static final int USER           = 11;
	public static final int VENDOR         = 12;

	private static final int NUM_ENTITIES  = 13;

	private static final String[] table;

	// ........................................ Static Fields
	//

	static {
		table = new String[NUM_ENTITIES];
		table[ADMINISTRATOR] = "RTM.ADMINISTRATOR";
		table[AGENT] = "RTM.AGENT";
		table[COMMAND] = "RTM.COMMAND";
		table[COMPONENT] = "RTM.COMPONENT";
		table[DIVISION] = "RTM.DIVISION";
		table[LICENSE] = "RTM.LICENSE";
		table[MODULE] = "RTM.MODULE";
		table[NODE] = "RTM.NODE";
		table[PROFILE] = "RTM.PROFILE";
		table[SERVER] = "RTM.SERVER";
		table[UNKNOWN] = "RTM.UNKNOWN";
		// USER reads its maximum from RTM.ENDUSER, not RTM.USER.
		table[USER] = "RTM.ENDUSER";
		table[VENDOR] = "RTM.VENDOR";
	}

	// ........................................ Constructors
	//

	/**
	 * Private constructor. Used build the IDManager instance.
	 * 
	 * @exception Error
	 *                if the creation fails
	 */
	private IDManager() {

		try {
			this.maxID = new long[NUM_ENTITIES];
			this.trace = new TraceHandler.TraceFeeder(this);

			// Open the connection
			this.t = new Transaction();
			this.statement = this.t.getConnection().createStatement();
			// Every pass reuses the one statement; readMaxID closes its result set before the next
			// query runs.
			for (int i=0; i<NUM_ENTITIES; i++) {
				this.maxID[i]  = this.readMaxID(table[i]);
			}

			this.statement.close();
			this.t.commit();
			this.initialized = true;
		} catch (SQLException sqle) {
   			SQLExceptionTracer.traceSQLException(sqle, this.trace);
			if (this.t!=null) try{this.t.rollback();}catch(SlmException e){};
		} catch (SlmException slme) {
			if (this.t!=null) try{this.t.rollback();}catch(SlmException e){};
		} finally {
			// The transaction is dropped on every path, so no connection reference outlives
			// construction.
			this.t = null;
			// Reached after either catch; the Error replaces the caught exception, and because
			// manager stays null a later getInstance call tries again.
			if (!this.initialized) {
				throw new Error("Initialization of IDManager");
			}
		}
	}

	// ........................................ Instance Methods
	//

	/**
	 * Returns the singleton instance
	 * 
	 * @return IDManager object
	 */
	public static synchronized IDManager getInstance() {
		if (manager == null) {
			manager = new IDManager();
		}
		return manager;
	}

	/**
	 * Compute the next valide ID for the given entity
	 * 
	 * @param entity one of the IDManager entity constants
	 * @return next entity ID
	 */
	public synchronized long getNextID(int entity) {

		// Pre-increment, so a table whose largest ID is 41 yields 42, then 43. An index outside
		// the constants throws ArrayIndexOutOfBoundsException.
		return ++this.maxID[entity];
	}

	private long readMaxID(String tableName) throws SQLException {

		long newID = 0L;
		ResultSet rs  = null;

		rs = this.statement.executeQuery("select max(ID) as LAST_ID from "+tableName);
		if (rs.next()) {
			// On an empty table max(ID) is SQL NULL, which getLong returns as 0, so that kind's
			// first ID is 1.
			newID = rs.getLong("LAST_ID");
		}
		rs.close();
		return newID;
	}
}
