package com.installshield.util;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Checks the prerequisites of the installation: finds DB2 and WebSphere, and stores what it found
 * as system properties.
 */
public abstract class AbstractCheckPrereq extends WizardAction {

    protected DB2 db2Istance = DB2.getIstance();

    public void execute(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start execute()");
        checkDB2();
        checkWebSphere();
        logEvent(this, "msg2", "Stop execute()");
    }

    public abstract void checkDB2();

    public abstract void checkWebSphere();

    /**
     * Runs the command through sh -c and returns the first word of its output that contains the
     * filter, or null.
     */
    protected String find(String command, String filter) {
        try {
            Process process = new ProcessBuilder(new String[] { "sh", "-c", command }).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String found = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] words = line.trim().split("\\s+");
                for (int i = 0; i < words.length && found == null; i++) {
                    if (words[i].indexOf(filter) >= 0) {
                        found = words[i];
                    }
                }
            }
            process.waitFor();
            logEvent(this, "dbg", "Found by " + command + ": " + found);
            return found;
        } catch (Exception e) {
            logEvent(this, "err", "Cannot run " + command + ": " + e);
            return null;
        }
    }

    /**
     * Reads WebSphere's version from its product file and stores the installation's attributes;
     * a missing product file leaves them unset.
     */
    public void checkWebSphere(File productFile) {
        if (!productFile.isFile()) {
            logEvent(this, "dbg", "WebSphere not found");
            return;
        }
        WebSphere webSphere = WebSphere.getIstance();
        try {
            webSphere.version = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(productFile)
                    .getElementsByTagName("version").item(0).getTextContent().trim();
        } catch (Exception e) {
            logEvent(this, "err", "Cannot read the WebSphere version: " + e);
        }
        webSphere.setAttributes(productFile);
        webSphere.store();
    }
}
