package com.installshield.product;

import java.io.File;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a software object of the product tree, its install
 * location held in the property installLocation.
 */
public class GenericSoftwareObject extends ProductBean implements SoftwareObject {

    private final SoftwareObjectKey key;

    public GenericSoftwareObject(String beanId, SoftwareObjectKey key, String installLocation) {
        super(beanId);
        this.key = key;
        setProperty("installLocation", installLocation);
    }

    public SoftwareObjectKey getKey() {
        return key;
    }

    public String getInstallLocation() {
        return (String) getProperty("installLocation");
    }

    public String getAbsoluteInstallLocation() {
        return new File(getInstallLocation()).getAbsolutePath();
    }
}
