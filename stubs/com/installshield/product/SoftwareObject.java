package com.installshield.product;

/**
 * Stand-in for the installer wizard framework, which no registry serves: an installed or installable software object.
 */
public interface SoftwareObject {

    SoftwareObjectKey getKey();

    String getInstallLocation();
}
