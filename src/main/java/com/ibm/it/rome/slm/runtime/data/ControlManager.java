package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * This class models the Singleton Pattern.
 * 
 * @see java.lang.Object
 */
public class ControlManager {

	// ........................................ Instance Fields
	//

	private static ControlManager manager  = null;

	private boolean initialized            = false;

	private TraceHandler.TraceFeeder trace = null;

	private Transaction t                = null;

	private Map cache                    = null;

	// ........................................ Constructors
	//

	/**
	 * Private constructor. Used to build the ControlManager instance.
	 * 
	 * @exception Error
	 *                if the creation fails
	 */
	private ControlManager() {

		this.trace = new TraceHandler.TraceFeeder(this);

		ResultSet rs       = null;
		Statement statement = null;

		try {

			// Open the connection
			this.t = new Transaction();
			statement = this.t.getConnection().createStatement();
			
			// Loads the table
			rs = statement.executeQuery("select * from RTM.CONTROL");
			this.cache  = new HashMap();
			
			while (rs.next()) {
				// A duplicate NAME keeps the last row read. A NULL VALUE is stored as null and
				// reads back the same as an absent name.
				this.cache.put(rs.getString("NAME"),rs.getString("VALUE"));
			}
			rs.close();
			statement.close();
			this.t.commit();
			
			this.initialized = true;
	    } catch (SQLException sqle) {
   			SQLExceptionTracer.traceSQLException(sqle, this.trace);
   			if (this.t!=null) try{this.t.rollback();}catch(SlmException e){};
		} catch (SlmException slme) {	
			if (this.t!=null) try{this.t.rollback();}catch(SlmException e){};
		} finally {
			this.t = null;
			// Leaving the constructor with an Error means getInstance never assigns the field, so
			// the next getInstance call retries the load.
			if (!this.initialized) {
				throw new Error("Initialization of ControlManager");
			}
		}
	}

	// ........................................ Instance Methods
	//

	/**
	 * Retrieves the value associated to the given name
	 * 
	 * @param name control data name
	 * @return the associated value or <i>null</i> if no value are defined
	 * for this control data
	 */
	public synchronized String getControl(String name) {

		// The cache holds only the rows loaded at construction plus values written through
		// setControl. Rows changed in the table by other code are not seen here.
		String value = (String) this.cache.get(name);

		this.trace.data("Reading control cache: "+name+"="+value);
		return value;
	}

	/**
	 * Returns the singleton instance
	 * 
	 * @return ControlManager object
	 */
	public static synchronized ControlManager getInstance() {
		if (manager == null) {
			manager = new ControlManager();
		}
		return manager;
	}

	/**
	 * Sets the value associated to the given name
	 * 
	 * @param name control data name
	 * @param value control data value
	 * @exception SlmException
	 *                if the value cannot be stored
	 */
	public synchronized void setControl(String name, String value) throws SlmException {
		
		ResultSet rs       = null;
		PreparedStatement statement = null;
		String query        = null;

		try {

			// Open the satement
			this.t = new Transaction();
			statement = this.t.getConnection().prepareStatement("select VALUE from RTM.CONTROL where NAME=?");
			statement.setString(1, name);

			// Check the Control table
			boolean exists = false;
			boolean update = false;
			rs = statement.executeQuery();
			if (rs.next()) {
				exists = true;
				// An existing row whose value already equals the new one needs no write, so query
				// stays null. A NULL VALUE equals only a null value.
				String stored = rs.getString("VALUE");
				update = stored == null ? value != null : !stored.equals(value);
			}
			rs.close();
			statement.close();
			if (!exists) {
				query = "insert into RTM.CONTROL(NAME, VALUE) values(?, ?)";
			}
	 	    else if (update) {
	    		query = "update RTM.CONTROL set VALUE=? where NAME=?";
	    	}
	    	this.trace.debug("Executing update: {0}",(query == null?"none":query));
			if (query != null) {
				statement = this.t.getConnection().prepareStatement(query);
				// Parameter order differs between insert and update
				if (!exists) {
					statement.setString(1, name);
					statement.setString(2, value);
				} else {
					statement.setString(1, value);
					statement.setString(2, name);
				}
				statement.executeUpdate();
				statement.close();
			}

			this.t.commit();
			this.trace.data("Writing control cache: "+name+"="+value);
			// The cache changes only after a successful commit, so a failed write leaves the
			// cached value as it was.
			this.cache.put(name,value);
		} catch (SQLException sqle) {
   			// Failures are traced, rolled back and rethrown, so the caller knows the value was
   			// not stored.
   			SQLExceptionTracer.traceSQLException(sqle, this.trace);
   			if (this.t!=null) try{this.t.rollback();}catch(SlmException e){};
   			throw new SlmException(SlmException.DB_TRANSACTION, sqle, new Object[] { sqle.getMessage() });
		} catch (SlmException slme) {
			if (this.t!=null) try{this.t.rollback();}catch(SlmException e){};
			throw slme;
		}
		finally { 
			// Clears the field so the finished transaction is not kept between calls.
			this.t = null;
		}
	}
}
