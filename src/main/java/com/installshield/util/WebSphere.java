/*
 * Singleton describing the WebSphere installation found on the machine. setAttributes derives the
 * install root from the located product.xml path, picks the JVM directory and reads the bootstrap
 * port. store then runs the inherited store and publishes those values as system properties
 * prefixed with the object name "webSphere". setAttributes must run before store, or empty strings
 * are stored.
 */
package com.installshield.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * <p>
 * Represents the WebSphere installation
 * </p>
 * 
 */
public class WebSphere extends Obj {

    public final static String FINAL_PATH = File.separator + "properties" + File.separator + "com"
            + File.separator + "ibm" + File.separator + "websphere" + File.separator
            + "product.xml";

    public final static String PRODUCT_FILE = "product.xml";

    /**
     * Key read from bin/admin.config; a missing or empty value falls back to
     * DEFAULT_NAME_SERVICE_PORT, which is "900".
     */
    private final static String BOOTSTRAP_PORT_KEY = "com.ibm.ejs.sm.adminServer.bootstrapPort";

    private final static String ADMIN_CONFIG_FILE = "admin.config";
    
    private String jvm = "";

    private final static String DEFAULT_NAME_SERVICE_PORT = "900";

    private String nameServicePort = "";

    private static WebSphere istance = null;

    private WebSphere() {
        super();
        object = "webSphere";
    }

    /**
     * Reads the bootstrap port from bin/admin.config under the given directory,
     * falling back to the default name service port.
     */
    private String getBootStrapPort(String instDir) {

        File admFile = new File(instDir + File.separator + "bin" + File.separator
                + ADMIN_CONFIG_FILE);

        // A missing or unreadable file only prints a stack trace, which leaves props empty so that
        // the default port is returned.
        Properties props = new Properties();
        try {
            FileInputStream in = new FileInputStream(admFile);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String value = props.getProperty(BOOTSTRAP_PORT_KEY);
        if (value == null || value.equals(""))
            value = DEFAULT_NAME_SERVICE_PORT;

        return value;
    }

    public static synchronized WebSphere getIstance() {
        if (istance == null)
            istance = new WebSphere();
        return istance;
    }

    public void setAttributes(File prodFile) {

        String complete = prodFile.getAbsolutePath();
        // Cuts the path just before FINAL_PATH, so
        // "/opt/was/properties/com/ibm/websphere/product.xml" gives the root "/opt/was".
        path = complete.substring(0, complete.indexOf(FINAL_PATH));

        // interpreter type 0 is Windows
        if ((version.startsWith("3")) && (OSInfo.getInstance().getInterpType() == 0)) {
            // Only a version beginning with "3" on interpreter type 0 uses the jdk subdirectory;
            // every other case uses java.
            jvm = path + "/jdk";
        } else {
            jvm = path + "/java";
        }

        nameServicePort = getBootStrapPort(path);

    }

    public void store() {
        super.store();
        try {
            // Each property name is the object name plus a suffix, for example "webSphere.jvm".
            System.setProperty(object + ".jvm", jvm);
            System.setProperty(object + ".nameServicePort", nameServicePort);
            logEvent(this, "dbg", "Storing " + object + ".jvm:" + jvm);
            logEvent(this, "dbg", "Storing " + object + ".nameServicePort: " + nameServicePort);
        } catch (Exception e) {
            logEvent(this, "err", "Error writing Sytsem property: " + e);
        }
    }

}
