/*
 * Locates prerequisite installations on AIX by passing lslpp and find command lines, together with
 * a filter string, to the inherited find method. checkDB2 derives a directory and stores it
 * through db2Istance, while checkWebSphere hands the located product.xml file to the inherited
 * checkWebSphere(File).
 */
package com.installshield.util;

import java.io.File;

/**
 * <p>
 * Check pre-req in the AIX environment
 * </p>
 * 
 */
public class CheckPrereqAix extends AbstractCheckPrereq {

    private final String COMMAND_FOR_PATH = "lslpp -f db2_07*.client | grep '/bin/db2level'";

    public final String[] VERSIONS = { "IBMWebAS.base.WASserver", "IBMWebAS.base.server" };

    public CheckPrereqAix() {
        super();
    }

    public void checkDB2() {
        String path = find(COMMAND_FOR_PATH, "/bin");
        if (path == null) {
            path = find("find /usr/lpp/db2_07_01", "/bin");
        }

        // Save path for db2 istance
        if (path != null) {
            // Keeps the part before the first "/bin", so "/usr/lpp/db2_07_01/bin/db2level" becomes
            // "/usr/lpp/db2_07_01"; a null path is passed on unchanged.
            path = path.substring(0, path.indexOf("/bin"));
        }
        db2Istance.setAttributes(path);
        db2Istance.store();
    }

    public void checkWebSphere() {
        checkWebSphere(findProductFile());
    }

    public File findProductFile() {

        // The package named first in VERSIONS is tried before the second one.
        String pathWas = find("lslpp -la", VERSIONS[0]);
        if (pathWas == null)
            pathWas = find("lslpp -la", VERSIONS[1]);

        if (pathWas != null) {
            pathWas = find("lslpp -f " + pathWas, "product.xml");
        }
        logEvent(this, "dbg", "WebSphere product file: " + pathWas);
        // When nothing was found, the returned File is built from an empty path.
        return new File(pathWas == null ? "" : pathWas);
    }

}
