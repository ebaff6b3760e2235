package com.installshield.util;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the operating system that the wizard runs on.
 */
public class OSInfo {

    private static final OSInfo instance = new OSInfo();

    public static OSInfo getInstance() {
        return instance;
    }

    /** 0 on Windows, 1 elsewhere. */
    public int getInterpType() {
        return System.getProperty("os.name").startsWith("Windows") ? 0 : 1;
    }
}
