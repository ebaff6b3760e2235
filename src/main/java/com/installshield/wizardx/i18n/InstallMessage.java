/*
 * Supplies the English text for an installer wizard as a Java resource bundle: one static table
 * maps string keys to display strings, and the standard ResourceBundle machinery reads that table
 * through getContents. Callers look values up by key; for example, getString("password") yields
 * "Password". The JDK builds its lookup map from the table on first access, so the table is read
 * once per bundle instance. Entries cover window titles, welcome pages, panel captions, validation
 * errors, progress messages and interim-fix text. Several values contain HTML line breaks or
 * newline escapes, so how they appear depends on whether the displaying widget renders that
 * markup.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle of
 * its family. If getBundle finds a locale-specific bundle of the same family, that bundle gets
 * this one as its parent, and any key it lacks is answered from here. The class declares no
 * constructor, so it relies on the implicit public no-argument one, which getBundle needs to
 * create it by reflection.
 */
public class InstallMessage extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this when a value is first needed. It reads each row as a key at
	 * index 0 and a value at index 1. A key absent from this table and from every parent makes
	 * getString or getObject throw MissingResourceException. The method widens the protected
	 * inherited method to public, which Java permits for overrides.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so every instance reads the same
		// rows. Changes made to that array after a bundle has built its lookup map are not seen by
		// that bundle, because the map is built only once.
		return contents;
	}

	/**
	 * Each row is a key-value pair of strings, so getString works for every key here without a
	 * ClassCastException. Keys are unique; with a duplicate, the later row would replace the
	 * earlier one when the map is built, and a null key or value would make that build throw
	 * NullPointerException. Lookups match the whole key exactly and case-sensitively, so
	 * "runtimeconfig.server" would not find "runtimeConfig.server". The version and fix numbers
	 * are written inside many messages, so changing them means editing each welcome, title and
	 * prerequisite row as well as "patch.number". The trailing comma after the last row is legal
	 * in an array initializer and adds no element.
	 */
	static final Object[][] contents = { 

		{
			"welcome.description",
			"Welcome to the Server Installation."
		},
		{
			"welcome.text",
			"IBM Tivoli License Manager v. 1.1.1 - installation<br><br>The setup program will install the server components of IBM Tivoli License Manager, Version 1.1.1, on your workstation.<br><br>On Windows operating systems, you should exit all programs before running this setup program.<br><br>" 
			+ "Click Next to continue the installation. Click Cancel to quit."
		},
		{
			"welcome_upgrade.text",
			"IBM Tivoli License Manager v 1.1.1 - installation<br><br>The setup program will upgrade the server components of IBM Tivoli License Manager, Version 1.1 to IBM Tivoli License Manager, Version 1.1.1, on your workstation.<br><br>On Windows operating systems, you should exit all programs before running this setup program.<br><br>" 
			+ "Click Next to continue the installation. Click Cancel to quit."
		},
		{
			"TLM.title.uninstall",
			"IBM Tivoli License Manager v. 1.1.1 - Uninstallation"
		},
		{
			"TLM.title.install",
			"IBM Tivoli License Manager v. 1.1.1 - Installation"
		},
		{
			"password",
			"Password"
		},
		{
			"password.confirm",
			"Confirm password"
		},
		{
			"desktopIcon.folder",
			"IBM Tivoli License Manager"
		},
		{
			"desktopIcon.admin.name",
			"Administration server command line"
		},
		{
			"desktopIcon.runtime.name",
			"Runtime server command line"
		},
		{
			"desktopIcon.catalog.name",
			"Catalog manager"
		},
		{
			"ok",
			"OK"
		},
		{
			"yes",
			"Yes"
		},
		{
			"no",
			"No"
		},
		{
			"welcome.patch.description",
			"Welcome to the Interim Fix 1.1.1-TLM-0005 Installation."
		},
		{
			"welcome.patch.text",
			"IBM Tivoli License Manager v. 1.1.1 - Interim Fix 1.1.1-TLM-0005 installation<br><br>The setup program will install the server components of IBM Tivoli License Manager, Version 1.1.1, Interim Fix 1.1.1-TLM-0005 on your workstation.<br><br>On Windows operating systems, you should exit all programs before running this setup program.<br><br>" 
			+ "Click Next to continue the installation. Click Cancel to quit."
		},
		{
			"welcome_upgrade.patch.text",
			"IBM Tivoli License Manager v 1.1.1 - Interim Fix 1.1.1-TLM-0005 - installation<br><br>The setup program will upgrade the server components of IBM Tivoli License Manager, Version 1.1 to IBM Tivoli License Manager, Version 1.1.1, on your workstation.<br><br>On Windows operating systems, you should exit all programs before running this setup program.<br><br>" 
			+ "Click Next to continue the installation. Click Cancel to quit."
		},
		{
			"TLM.patch.title.install",
			"IBM Tivoli License Manager v. 1.1.1 - Interim Fix 1.1.1-TLM-0005 - Installation"
		},
		
		// Product properties
		{"tlm.display_name", "IBM Tivoli License Manager"},
		{"tlm.description", "IBM_Tivoli_License_Manager"},
		
		// Feature properties
		{"admin.server.display_name", "Administration server"},
		{"admin.server.description", "IBM Tivoli License Manager - administration.server"},
		{"admin.database.display_name", "Administration database"},
		{"admin.database.description", "IBM Tivoli License Manager - administration.database"},
		{"runtime.server.display_name", "Runtime server"},
		{"runtime.server.description", "IBM Tivoli License Manager - runtime.server"},
		{"runtime.database.display_name", "Runtime database"},
		{"runtime.database.description", "IBM Tivoli License Manager - runtime.database"},
		{"catalog.manager.display_name", "Catalog manager"},
		{"catalog.manager.description", "IBM Tivoli License Manager - catalog.manager"},
		
		// Installer panels properties
		{"DestinationPanel.description", "Specify where you want to install the Tivoli License Manager server in the Directory Name field."}, 
		{"inputDB2Instance.description", "Specify the DB2 instance owner"},
		{"inputDB2Instance.caption", ""},
		{"choiceWSVersion.title","IBM WebSphere configuration:"},
		{"choiceWSVersion.description", "Select the version of WebSphere that is installed:"},
		{"dbConfig.description","Database configuration: \"tlmsrv\" user management"},
		{"dbConfig.caption", "Enter the password for the \"tlmsrv\" user. \nThis will be used by the server to connect to the database."},
		{"dbConfig.caption.confirm", "The \"tlmsrv\" user already exists. Please confirm the password."},
		{"runtimeConfig.description", "Configure a Runtime Server"},
		{"runtimeConfig.customer", "Customer name"},
		{"runtimeConfig.server", "Runtime server name (unique name)"},
		{"runtimeConfig.password", "Runtime server password"},
		{"runtimeConfig.confirm", "Confirm password"},
		{"r2aComm.description", "Define runtime to administration server communication"},
		{"r2aComm.adminHost", "Administration server address (IP or host name)"},
		{"r2aComm.port", "Port"},
		{"r2aComm.sslPort", "SSL Port"},
		{"r2aComm.isSsl", "Enable SSL"},
		{"r2aComm.sslPassword", "SSL Password"},
		{"Remove.AS.description", "Removal of Application Server"},
		{"Remove.AS.text", "Make sure IBM WebSphere is running, <br>Press Next to start the uninstall of the servers."},
		{"Remove.AS.admin", "Removing administration application server."},
		{"Remove.AS.runtime", "Removing runtime application server."},
		{"delete.dir", "Removing deployed application files."},
		{"SetupTypePanel.description", "Select the type of installation"},
		{"FeaturePanel.description", "Select the components that you want to install"},
		
		// Local Messages
		{"setupType.admin.name", "Administration"},
		{"setupType.admin.desc", "Typical installation of an administration server (installs the administration server, its database, and the catalog manager)"},
		{"setupType.runtime.name", "Runtime"},
		{"setupType.runtime.desc", "Typical installation of a runtime server (installs the runtime server and its database)"},
		{"setupType.custom.name", "Custom"},
		{"setupType.custom.desc", "Custom installation (allows the user to select the components)"},
		
		{"UserNotAdmin", "Only the user Administrator can install IBM Tivoli License Manager"},
		{"characterAllowed", "Characters allowed are: A-Z  a-z  0-9  +  -  ="},
		{"passwordToLong", "Password is too long: max length 8 chars"},
		{"passwdsDoNotMatch", "Passwords do not match.  Please re-enter."},
		{"passwdsIncorrect", "Password incorrect.  Please re-enter."},
		{"passwordNull", "Password can not be null, please re-enter."},
		{"adminHostNull", "Host name can not be null, please re-enter."},
		{"portNull", "Port can not be null, please re-enter."},
		{"genericNotNull", " Can not be null, please re-enter."},
		{"customerNameNull", "Customer name can not be null, please re-enter."},
		{"runtimeServerNameNull", "Runtime server name can not be null, please re-enter."},
		{"invalidPort", "Port must be an integer value (0-65535)"},
		{"noFeatureActive", "At least one feature must be selected"},

		// WebSphere Configuration
		{"WS.Configuration.description", "IBM WebSphere configuration!"},
		{"WS.Configuration.text", "The configuration of WebSphere is starting, make sure IBM WebSphere is running.<br><br>Press Next to start the configuration,<br>The process could take several minutes."},
		{"WS.PostConfiguration.ok.text", "The InstallShield Wizard has successfully configured the application server."},
		{"WS.PostConfiguration.errors.text", "Errors occurred: IBM WebSphere could be not be configured or was not running.<br><br>Refer to the install log for additional information.<br>Refer to the installation instructions for manual configuration."},
		{"WS.PostUninstall.description", "Uninstallation of Application Server."},
		{"WS.PostUninstall.ok.text", "The InstallShield Wizard has successfully removed the WebSphere configurations.<br>Choose Next to continue the wizard to remove files.<br><br>Log files and modified files will not be removed."},
		{"WS.PostUninstall.errors.text", "Errors occurred during the uninstallation.<br>WebSphere configuration cannot be removed.<br><br>Click Cancel to exit without uninstalling.<br>Click Next to continue and remove files without removing WebSphere configuration. <br><br>Log files and modified files will not be removed. "},

		// Progress messages
		{"deploy.admin", "Deploying administration application server"},
		{"deploy.runtime", "Deploying runtime application server"},
		{"WSConfig.admin", "Configuring administration application server"},
		{"WSConfig.runtime", "Configuring runtime application server"},
		{"prerequisiteChecks.description", "Prerequisite Checks"},
		{"prerequisiteChecks.WrongProductVersion_error" , "This fix cannot be installed because you do not have the appropriate version of Tivoli License Manager installed on this computer. This fix can only be installed on version 1.1.1. Click Cancel to exit from the wizard."},
		{"prerequisiteChecks.WSMissing_error", "Unresolved dependency: You cannot install a server component because\nIBM WebSphere is not installed or is not the correct version (including patches)."},
		{"prerequisiteChecks.WSMissing_warning", "Warning: Server components cannot be installed on this computer because IBM WebSphere is not installed or is not the correct version  (including patches)."},
		{"prerequisiteChecks.DB2Missing_error", "Unresolved dependency: DB2 not found, it is impossible to continue."},
		{"prerequisiteChecks.DB2Missing_warning", "Warning: DB2 not found, \nIt is possible to install only Catalog Manager."},

		// Patch definition
		{"patch.name", "Interim Fix"},
		{"patch.number", "1.1.1-TLM-0005"},
		{"welcomeFP.description", "Welcome to Interim Fix 1.1.1-TLM-0005 Installation."},
		{"welcomeFP.text", "IBM Tivoli License Manager, Version 1.1.1 - Interim Fix 1.1.1-TLM-0005 installation<br><br>The setup program will install the Interim Fix 1.1.1-TLM-0005 components on your workstation.<br><br>Make sure that WebSphere is running and that the IBM Tivoli License Manager servers have been stopped before running this setup program.<br><br>Click Next to continue the installation. Click Cancel to quit."},
		{"TLMFP.title.install", "IBM Tivoli License Manager, Version 1.1.1 - Interim Fix 1.1.1-TLM-0005 Installation"},
		{"backup.caption", "Choose the directory where you want the backup of the files to be placed."},
		{"backup.browse.caption", "Select the backup directory."},
		{"backup.error", "The backup directory cannot be created."},
		{"Check.AS.runtime", "Checking runtime server status ..."},
		{"Check.AS.admin", "Checking administration server status ..."},
		{"delete.admin.dir", "Removing unwanted files on the administration server ..."},		
		{"delete.runtime.dir", "Removing unwanted files on the runtime server or servers ..."},
		{"errorOccured", "An error occurred: "},
	
	};

}
