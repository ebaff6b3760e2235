/*
 * Declares the exact key strings used to look up system and database settings in Properties
 * objects; matching is by String equality, so case and spelling must agree with the property file.
 * Interface fields are implicitly public, static and final, so other classes read them by
 * qualified name, as SlmPropertyDefinitions does when building its default tables. Every key from
 * TLM_VERSION through MAIL_RELOAD_PERIOD has a row in the system defaults, the eight keys from
 * DB_USER through DB_JNDI_NAME have rows in the database defaults, and DB_PASSWD appears in
 * neither.
 */
package com.ibm.it.rome.slm.system;

public interface SlmPropertyNames {

	/**
	 * Each string here, not the constant name, is what appears in the property file.
	 */
	public static final String TLM_VERSION = "tlmVersion";
	public static final String FORMAT = "format";
	public static final String XSL_BASE_PATH = "xslBasePath";
	public static final String HELP_BASE_PATH = "helpBasePath";
	public static final String REQUEST_OLD_PASSWORD = "requestOldPassword";
	public static final String HIDE_INT_ERR_MSG = "hideInternalErrorMessage";
	public static final String USERS_PASSWORD_DIRECTORY = "usersPasswordDirectory";
	public static final String USERS_PASSWORD_FILE_NAME = "usersPasswordFileName";
	public static final String USERS_DTD_FILE_NAME = "usersDtdFileName";
	public static final String MAX_SELECTION_LIST_LENGTH = "maxSelectionListLength";
    public static final String MAX_USAGE_DISPLAY_SIZE    = "maxUsageDisplaySize";
    /**
     * The key text drops the ADMIN prefix of the constant name, so the file must use
     * "hwmScanPeriod".
     */
    public static final String ADMIN_HWM_SCAN_PERIOD         = "hwmScanPeriod";
	public static final String ADMIN_CLEAN_USAGE_ENABLED    = "cleanUsageEnabled";
	public static final String ADMIN_CLEAN_USAGE_PERIOD     = "cleanUsagePeriod";
	public static final String ADMIN_MAX_USAGE_AGE          = "maxUsageAge";
	public static final String ADMIN_WAKE_UP_ENABLED        = "adminWakeUpEnabled";
	public static final String ADMIN_WAKE_UP_PERIOD         = "adminWakeUpPeriod";
	public static final String ADMIN_CLEAN_SERVICE_ENABLED  = "cleanServiceEnabled";
	public static final String ADMIN_CLEAN_SERVICE_PERIOD   = "cleanServicePeriod";
	public static final String ADMIN_MAX_SERVICE_AGE        = "maxServiceAge";
	public static final String RUNTIME_BASE_TIME            = "runtimeBaseTime";
	public static final String DEFAULT_CAPACITY_TYPE        = "defaultCapacityType";
	public static final String DEFAULT_MULTI_INSTANCE       = "defaultMultiInstance";
	public static final String RUNTIME_PLUGIN_PERIOD        = "runtimePluginPeriod";
	public static final String INVENTORY_UPDATE_PERIOD      = "inventoryUpdatePeriod";
	public static final String CACHE_UPDATE_PERIOD          = "cacheUpdatePeriod";
	public static final String ADMIN_DOWNLOAD_PERIOD        = "adminDownloadPeriod";
	public static final String ADMIN_UPLOAD_PERIOD          = "adminUploadPeriod";
	public static final String LICENSE_CLEANUP_PERIOD       = "licenseCleanupPeriod";
	public static final String USAGE_SNAPSHOT_PERIOD        = "usageSnapshotPeriod";
	public static final String MAX_AGENT_INACTIVITY         = "maxAgentInactivity";
	public static final String UPLOAD_USAGE_EVENTS          = "uploadUsageEvents";
	/**
	 * Unlike the other keys, this one uses an underscore and lowercase words, and must be written
	 * exactly that way in the file.
	 */
	public static final String DATA_PRIVACY                 = "data_privacy";
	public static final String LOCK_TIMEOUT         		= "lockTimeout";
	public static final String PC_INVENTORY_DURATION        = "pcInventoryDuration";
	public static final String SERVER_INVENTORY_DURATION    = "serverInventoryDuration";
	public static final String INVENTORY_FILES_PER_PACKET   = "inventoryFilesPerPacket";
	public static final String INVENTORY_RESEND_TIMES       = "inventoryResendTimes";
	public static final String PACKET_DELAY_THRESHOLD       = "packetDelayThreshold";
	public static final String PACKET_DELAY_ESCALATION      = "packetDelayEscalation";
	public static final String REQUEST_SCOPE        		= "requestScope";
	public static final String CHECK_PERIOD                 = "checkPeriod";
	public static final String PING_PERIOD                  = "pingPeriod";
	public static final String DOWNLOAD_PARAMETERS_PERIOD   = "downloadParametersPeriod";
	public static final String DOWNLOAD_CATALOG_PERIOD      = "downloadCatalogPeriod";
	public static final String DOWNLOAD_TOPOLOGY_PERIOD     = "downloadTopologyPeriod";
	public static final String UPLOAD_MIN_TIME              = "uploadMinTime";
	/**
	 * Its default row uses the text value "no" and TEXT_TYPE, so values here are not restricted to
	 * the boolean spellings.
	 */
	public static final String UPDATE_AGENT_ENABLED         = "updateAgentEnabled";
	public static final String UPDATE_AGENT_PERIOD          = "updateAgentPeriod";
	public static final String SMTP_SERVER                  = "smtpServer";
	/**
	 * The key is "mailEngine", shorter than the constant name suggests.
	 */
	public static final String MAIL_ENGINE_IMPLEMENTATION   = "mailEngine";
	public static final String MAIL_SENDER                  = "mailSender";
	public static final String MAIL_RECIPIENT               = "mailRecipient";
	public static final String MAIL_RELOAD_PERIOD           = "mailReloadPeriod";
	/**
	 * Database keys from here down are validated through validateDbProperties rather than
	 * validateSystemProperties.
	 */
	public static final String DB_USER           			= "dbUser";
	public static final String DB_POOLER_IMPLEMENTATION     = "dbPoolerImplementation";
	public static final String DB_NAME                      = "dbName";
	public static final String MAX_DB_CONNECTIONS           = "maxDbConnections"; 
	public static final String GET_CONNECTION_TIME_OUT      = "getConnectionTimeOut";

	/**
	 * JDBC_DRIVER and JDBC_DB2_URL_PREFIX are TEXT_TYPE rows, so any non-blank value passes
	 * validation unchanged.
	 */
	public static final String JDBC_DRIVER                  = "jdbcDriver";
	public static final String JDBC_DB2_URL_PREFIX          = "jdbcDb2UrlPrefix";
	public static final String DB_JNDI_NAME                 = "dbJNDIName";

	/**
	 * No default row exists for this key, so a missing or blank value is left as loaded rather
	 * than being filled or traced.
	 */
	public static final String DB_PASSWD    	    		= "dbPassword";

}
