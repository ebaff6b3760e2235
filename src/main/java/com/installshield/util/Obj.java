package com.installshield.util;

import com.installshield.wizard.service.WizardLog;

/**
 * A software found on the machine: its name (object), its path and its version, stored as the
 * system properties object.path and object.version for the wizard's later beans.
 */
public class Obj {

    protected String object = null;

    protected String path = null;

    protected String version = "";

    /** Sets the system properties of the values found; a value not found is left unset. */
    public void store() {
        store(".path", path);
        store(".version", version);
    }

    private void store(String suffix, String value) {
        if (value != null && value.length() > 0) {
            System.setProperty(object + suffix, value);
            logEvent(this, "dbg", "Storing " + object + suffix + ": " + value);
        }
    }

    public void logEvent(Object source, String type, Object message) {
        new WizardLog().logEvent(source, type, message);
    }
}
