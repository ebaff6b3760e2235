/*
 * Records, in fields read later through the getters, whether the root product is already
 * registered and how its version compares with the one being installed. execute takes the root
 * bean from BeanProvider's static product tree and the registry service from ServiceProvider, so
 * both of those actions must have executed earlier in the wizard. When an installed copy is found,
 * its location replaces the root's own absolute location and is written back into the root bean's
 * installLocation property in "/product.xml".
 */
package com.installshield.common;

import com.installshield.common.provider.BeanProvider;
import com.installshield.common.provider.ServiceProvider;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class RootBean extends WizardAction {

    private String rootBeanID = null;

    private GenericSoftwareObject root = null;

    private String installLocation = null;

    private boolean alreadyInstalled = false;

    private String installedVersion = null;

    private String installingVersion = null;
    
    /**
     * Keeps its initial -100 when no installed copy is found or when execute fails before the
     * comparison.
     */
    private int comparedVersion = -100;

    public void execute(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start execute()");
        try {
            root = (GenericSoftwareObject) BeanProvider.getRoot();
            rootBeanID = root.getBeanId();

            SoftwareVersion comingSV = root.getKey().getVersion();
            installingVersion = getFullVersion(comingSV);

            installLocation = root.getAbsoluteInstallLocation();
            // Registry entries are looked up by the root key's UID; when several exist, only the
            // first one is used.
            SoftwareObject[] instSO = ServiceProvider.getRegistryService().getSoftwareObjects(
                    root.getKey().getUID());
            if (instSO.length > 0) {
                alreadyInstalled = true;
                installLocation = instSO[0].getInstallLocation();
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml",
                        rootBeanID, "installLocation", installLocation);

                SoftwareVersion instSV = instSO[0].getKey().getVersion();
                installedVersion = getFullVersion(instSV);
                // Per the log text below, a negative result means the incoming version is higher
                // than the installed one, a positive result means it is lower, and zero means they
                // are equal, compared at update depth.
                comparedVersion = instSV.compareTo(comingSV, SoftwareVersion.COMPARISON_DEPTH_UPDATE);
            }

            logEvent(this, "dbg", "root bean " + rootBeanID + " installing version: "
                    + installingVersion);
            logEvent(this, "dbg", "root bean " + rootBeanID + " already installed: "
                    + alreadyInstalled);
            if (alreadyInstalled) {
                logEvent(this, "dbg", "root bean " + rootBeanID + " installed version: "
                        + installedVersion);
                logEvent(
                        this,
                        "dbg",
                        "root bean "
                                + rootBeanID
                                + " compare version: "
                                + comparedVersion
                                + " (< 0 This version is higher than the installed; > 0 This version is lower than the installed; == 0 This version is equal to than the installed) ");
            }

        } catch (ServiceException e) {
            // A ServiceException leaves every field with whatever value it had reached, so the
            // getters can report a partial result.
            logEvent(this, "err", "Exception " + e);
        }
        logEvent(this, "msg2", "Stop execute()");
    }

    public int getComparedVersion() {
        return comparedVersion;
    }
    
    /**
     * Builds a "major.minor.maintenance" string from the given version.
     */
    private String getFullVersion(SoftwareVersion version) {
        // For a version with major 4, minor 2 and maintenance 1 this yields "4.2.1"; no further
        // parts of the version are included.
        return "" + version.getMajor() + "." + version.getMinor() + "."
                + version.getMaintenance();
    }

    public String getInstalledVersion() {
        return installedVersion;
    }

    public String getInstallingVersion() {
        return installingVersion;
    }

    public boolean isAlreadyInstalled() {
        return alreadyInstalled;
    }
}
