package com.installshield.util;

/**
 * Represents the DB2 installation.
 */
public class DB2 extends Obj {

    private static DB2 istance = null;

    private DB2() {
        super();
        object = "db2";
    }

    public static synchronized DB2 getIstance() {
        if (istance == null)
            istance = new DB2();
        return istance;
    }

    /** The path of the DB2 installation, or null when none was found. */
    public void setAttributes(String path) {
        this.path = path;
    }
}
