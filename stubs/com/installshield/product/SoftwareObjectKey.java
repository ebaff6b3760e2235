package com.installshield.product;

/**
 * Stand-in for the installer wizard framework, which no registry serves: what names a software object: its UID and version.
 */
public class SoftwareObjectKey {

    private final String uid;

    private final SoftwareVersion version;

    public SoftwareObjectKey(String uid, SoftwareVersion version) {
        this.uid = uid;
        this.version = version;
    }

    public String getUID() {
        return uid;
    }

    public SoftwareVersion getVersion() {
        return version;
    }
}
