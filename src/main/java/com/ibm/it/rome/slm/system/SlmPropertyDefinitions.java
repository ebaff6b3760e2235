/*
 * Supplies built-in defaults for the system and database property sets and checks loaded
 * properties against them. Each row of the two tables holds a key, a default value, a type tag and
 * a nullability tag. The static initializer copies only the key and default columns into two
 * shared Properties objects that the getters return. The validate methods change the caller's
 * Properties in place: they trim every value, then walk their table in row order and write the
 * default over any value that is missing, blank where NOT_NULL, non-numeric or non-boolean,
 * tracing each case except a missing NULLABLE key.
 */
package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;
import java.util.Properties;

public class SlmPropertyDefinitions {

	/**
	 * Type tags for column two of a row; only NUMERIC_TYPE and BOOLEAN_TYPE values are
	 * format-checked, and TEXT_TYPE accepts any non-blank text.
	 */
	private static final String NUMERIC_TYPE = "numericType";
	private static final String BOOLEAN_TYPE = "booleanType";
	private static final String TEXT_TYPE    = "textType";
	/**
	 * Nullability tags for column three: a missing key gets its default either way, but only a
	 * NOT_NULL key is traced when missing, and only a NOT_NULL key is reset when its value is
	 * blank.
	 */
	private static final String NULLABLE     = "nullable";
	private static final String NOT_NULL     = "notNull";
	
	/**
	 * Spellings accepted as booleans, compared after trimming and lowercasing, so "TRUE" passes
	 * while "yes" or "1" falls back to the default.
	 */
	private static final String[] TRUE_VALUES = { "true" }; 
	private static final String[] FALSE_VALUES = { "false" }; 

	/**
	 * Built once by the static block and never rebuilt; the getters hand out these same instances,
	 * so a change made by one caller is seen by every later caller.
	 */
	private static Properties defaultSystemProperties = null;
	private static Properties defaultDbProperties = null;
	
	/**
	 * Row layout is {key, default, type, nullability}, and validation checks keys in this row
	 * order. UPDATE_AGENT_ENABLED is tagged TEXT_TYPE, so its value is not tested against the
	 * boolean spellings.
	 */
	private static final String[][] defaultSystemValues =
		{ { SlmPropertyNames.TLM_VERSION, "1.1.1", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.FORMAT, "Xml", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.XSL_BASE_PATH, "stylesheets", TEXT_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.HELP_BASE_PATH, "help", TEXT_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.REQUEST_OLD_PASSWORD, "false", BOOLEAN_TYPE, NOT_NULL },
		  { SlmPropertyNames.HIDE_INT_ERR_MSG, "true", BOOLEAN_TYPE, NOT_NULL },
		  { SlmPropertyNames.USERS_PASSWORD_DIRECTORY, "users", TEXT_TYPE, NOT_NULL } , 
		  { SlmPropertyNames.USERS_PASSWORD_FILE_NAME, "psw.xml", TEXT_TYPE, NOT_NULL } , 
		  { SlmPropertyNames.USERS_DTD_FILE_NAME, "psw.dtd", TEXT_TYPE, NOT_NULL } , 
		  { SlmPropertyNames.MAX_SELECTION_LIST_LENGTH, "25000", NUMERIC_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.MAX_USAGE_DISPLAY_SIZE, "500", NUMERIC_TYPE, NULLABLE } ,
		  { SlmPropertyNames.ADMIN_HWM_SCAN_PERIOD, "240", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.ADMIN_CLEAN_USAGE_ENABLED, "true", BOOLEAN_TYPE, NOT_NULL },
		  { SlmPropertyNames.ADMIN_CLEAN_USAGE_PERIOD, "1", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.ADMIN_MAX_USAGE_AGE, "30", NUMERIC_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.ADMIN_WAKE_UP_ENABLED, "true", BOOLEAN_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.ADMIN_WAKE_UP_PERIOD, "15", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.ADMIN_CLEAN_SERVICE_ENABLED, "true", BOOLEAN_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.ADMIN_CLEAN_SERVICE_PERIOD, "6", NUMERIC_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.ADMIN_MAX_SERVICE_AGE, "7", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.DEFAULT_CAPACITY_TYPE, "0", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.DEFAULT_MULTI_INSTANCE, "0", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.RUNTIME_BASE_TIME, "23", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.RUNTIME_PLUGIN_PERIOD, "60", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.INVENTORY_UPDATE_PERIOD, "720", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.CACHE_UPDATE_PERIOD, "720", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.ADMIN_DOWNLOAD_PERIOD, "720", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.ADMIN_UPLOAD_PERIOD, "720", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.LICENSE_CLEANUP_PERIOD, "360", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.USAGE_SNAPSHOT_PERIOD, "360", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.MAX_AGENT_INACTIVITY, "10080", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.UPLOAD_USAGE_EVENTS, "true", BOOLEAN_TYPE, NOT_NULL },
		  { SlmPropertyNames.LOCK_TIMEOUT, "60", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.PC_INVENTORY_DURATION, "120", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.SERVER_INVENTORY_DURATION, "600", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.INVENTORY_FILES_PER_PACKET, "25", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.INVENTORY_RESEND_TIMES, "5", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.PACKET_DELAY_THRESHOLD, "30", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.PACKET_DELAY_ESCALATION, "1", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.REQUEST_SCOPE, "2", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.CHECK_PERIOD, "10800", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.PING_PERIOD, "3600", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.DOWNLOAD_PARAMETERS_PERIOD, "86400", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.DOWNLOAD_CATALOG_PERIOD, "86400", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.DOWNLOAD_TOPOLOGY_PERIOD, "86400", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.UPLOAD_MIN_TIME, "10800", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.UPDATE_AGENT_ENABLED, "no", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.UPDATE_AGENT_PERIOD, "21600", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.SMTP_SERVER, "", TEXT_TYPE, NULLABLE },
		  { SlmPropertyNames.MAIL_ENGINE_IMPLEMENTATION, "internal", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.MAIL_SENDER, "", TEXT_TYPE, NULLABLE },
		  { SlmPropertyNames.MAIL_RECIPIENT, "", TEXT_TYPE, NULLABLE },
		  { SlmPropertyNames.MAIL_RELOAD_PERIOD, "1440", NUMERIC_TYPE, NOT_NULL },
		  { SlmPropertyNames.DATA_PRIVACY, "false", BOOLEAN_TYPE, NULLABLE }};  
 
	/**
	 * Same row layout as the system table; SlmPropertyNames.DB_PASSWD has no row here, so
	 * validation neither defaults nor checks it.
	 */
	private static final String[][] defaultDbValues = 
        	{ { SlmPropertyNames.DB_USER, "tlmsrv", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.DB_POOLER_IMPLEMENTATION, "external", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.DB_NAME, "tlma", TEXT_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.MAX_DB_CONNECTIONS, "10", NUMERIC_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.GET_CONNECTION_TIME_OUT, "180", NUMERIC_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.DB_JNDI_NAME, "jdbc/tlma", TEXT_TYPE, NOT_NULL } ,
		  { SlmPropertyNames.JDBC_DRIVER, "COM.ibm.db2.jdbc.app.DB2Driver", TEXT_TYPE, NOT_NULL },
		  { SlmPropertyNames.JDBC_DB2_URL_PREFIX, "jdbc:db2:", TEXT_TYPE, NOT_NULL }};

	static {
		// Runs once at class load, so both default sets exist before any getter or validator can
		// be called.
		int i;
		defaultSystemProperties = new Properties();
		for (i = 0; i < defaultSystemValues.length; i++) {
			defaultSystemProperties.setProperty(defaultSystemValues[i][0], defaultSystemValues[i][1]);
		}
		defaultDbProperties = new Properties();
		for(i = 0; i < defaultDbValues.length; i++) {
			defaultDbProperties.setProperty(defaultDbValues[i][0], defaultDbValues[i][1]);
		}
	}

	/**
	 * Returns the shared instance itself, not a copy.
	 */
	static final Properties getDefaultDbProperties() {
		return defaultDbProperties;
	}
		
	static final Properties getDefaultSystemProperties() {
		return defaultSystemProperties;
	}
	
	/**
	 * Reports whether temp equals any entry of TRUE_VALUES or FALSE_VALUES; the loops do not stop
	 * early, which leaves the result unchanged. temp must be non-null because equals is called on
	 * it; the only caller passes a trimmed, lowercased, non-blank value.
	 */
	private static boolean isBoolean(String temp) {
		boolean found = false;
		for (int i = 0; i < TRUE_VALUES.length; i++) {
			if (temp.equals(TRUE_VALUES[i])) {
				found = true;
			}
		}
		for (int i = 0; i < FALSE_VALUES.length; i++) {
			if (temp.equals(FALSE_VALUES[i])) {
				found = true;
			}
		}
		return found;
	}
	
	static final void validateDbProperties(Properties propertiesFromFile) {
		validateProperties(defaultDbValues, propertiesFromFile);
	}
	
	/**
	 * Mutates propertiesFromFile and returns nothing; entries whose keys are not in the table are
	 * trimmed by the first pass but otherwise left alone.
	 */
	private static final void validateProperties(String [][] properties, Properties propertiesFromFile) {
		String key;
		String defaultValue;
		String type;
		String property;
		String nullable;
		TraceHandler.TraceFeeder traceFeeder = new TraceHandler.TraceFeeder(SlmPropertyDefinitions.class);
		// First pass: trims and writes back every value, so later checks and callers see values
		// without surrounding whitespace.
		Enumeration en = propertiesFromFile.propertyNames();
		while (en.hasMoreElements()) {
			key = (String)en.nextElement();
			property = propertiesFromFile.getProperty(key);
			if (property != null) {
				property = property.trim();
				propertiesFromFile.setProperty(key, property);
			}
		}
		for(int i = 0; i < properties.length; i++) {
			key = properties[i][0];
			defaultValue = properties[i][1];
			type = properties[i][2];
			nullable = properties[i][3];
			property = propertiesFromFile.getProperty(key);
			// Key absent: the default is always stored; the trace is written only for NOT_NULL
			// rows.
			if (property == null) { 
				//Property File not containig the property:
				if (nullable.equals(NOT_NULL)) {
					traceFeeder.trace("Error loading property: key=(" + key + ") is missing - " + "Setting default value to:(" + defaultValue + ")");
				}
				propertiesFromFile.setProperty(key, defaultValue);
			}
			else { //Property file contains the property
				property = property.trim();
				// Blank value: a NOT_NULL row gets its default, while a NULLABLE row keeps the
				// empty value.
				if (property.equals("")) { //Property File not containig the property value:
					if (nullable.equals(NOT_NULL)) {
						traceFeeder.trace("Error loading property: key=(" + key + ") is null - " + "Setting default value to:(" + defaultValue + ")");
						propertiesFromFile.setProperty(key, defaultValue);
					}
				}
				else {
					// Long.parseLong only validates; the parsed number is discarded and the stored
					// text stays as loaded. It accepts a leading sign, so "-5" passes, while
					// "1.5", "10m" or a number beyond the long range throws. For example,
					// maxSelectionListLength="abc" is replaced by "25000".
					if (type.equals(NUMERIC_TYPE)) {
						try {
							Long.parseLong(property);
						}
						catch (NumberFormatException nfe) {
							traceFeeder.trace("Error loading property: key=(" + key + ") is not a number - " + "Setting default value to:(" + defaultValue + ")");
							propertiesFromFile.setProperty(key, defaultValue);
						}
					}
					else if (type.equals(BOOLEAN_TYPE)) {
						// Only the test uses the lowercased copy; "False" passes and is stored
						// unchanged as "False", while "maybe" is replaced by the row default.
						if(!(isBoolean(property.trim().toLowerCase()))) {
							traceFeeder.trace("Error loading property: key=(" + key + ") is not a boolean - " + "Setting default value to:(" + defaultValue + ")");
							propertiesFromFile.setProperty(key, defaultValue);
						}
					}
				}
			} //end else: Property file contains the property
		} //end for
	}
	
	static final void validateSystemProperties(Properties propertiesFromFile) {
		validateProperties(defaultSystemValues, propertiesFromFile);
	}
		
}
