/*
 * Publishes the drive of the resolved install directory as the system property "install.drive".
 * installDir defaults to the SLMRoot install location and can be replaced through its setter
 * before execute runs.
 */
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>
 * Set the system property "install.drive" with installLocation-property.
 * </p>
 * 
 */
public class SetInstallDrive extends WizardAction {
    private String installDir = "$P(SLMRoot.installLocation)";

    public SetInstallDrive() {
        super();
    }

    public void execute(WizardBeanEvent evt) {

        try {
            logEvent(this, "msg2", "Start execute()");
            // If the resolved string is shorter than two characters, the substring below throws;
            // the catch logs the error and install.drive is left unset.
            String s = resolveString(installDir);
            // the drive is taken as the first two characters, e.g. "C:"
            String drive = s.substring(0, 2);
            logEvent(this, "dbg", "Installation drive: " + drive);
            System.setProperty("install.drive", drive);
            logEvent(this, "msg2", "Stop execute()");
        } catch (Exception e) {
            logEvent(this, "err", "Exception Unknown installation drive " + e);
        }
    }

    public String getInstallDir() {
        return installDir;
    }

    public void setInstallDir(String string) {
        installDir = string;
    }
}
