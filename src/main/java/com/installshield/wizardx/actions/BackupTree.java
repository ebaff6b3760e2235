/*
 * Backs up, and by default removes, the configured files of up to three components under the
 * install root. execute checks each component's active flag property, splits its comma-separated
 * file list and hands it to backupFiles. backupFiles resolves every entry against the SLMRoot
 * install location and tries a platform script extension when the bare name is missing. It then
 * copies the file under the backup location with a "~" suffix and deletes the original when
 * deleteFiles is true. Copying and deletion go through the fileService that build declares as
 * required.
 */
package com.installshield.wizardx.actions;

import com.installshield.util.OSInfo;
import com.installshield.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class BackupTree extends WizardAction {
    /**
     * Comma-separated paths relative to the install location, backed up only when admin.active
     * resolves to "true"; the two lists below follow the same pattern with their own flags.
     */
    private String adminServerFiles = null;

    private String runtimeServerFiles = null;

    private String catalogManagerFiles = null;

    /**
     * Defaults to true, so a successful backup moves the file rather than copying it.
     */
    private boolean deleteFiles = true;

    private OSInfo os = OSInfo.getInstance();

    /**
     * Kept unresolved; backupFiles passes it through resolveString on every call.
     */
    private String backupLocation = null;

    private String extensionAix = ".sh";

    private String extensionWin = ".bat";

    private char slash = File.separatorChar;

    /**
     * A failure on one entry is logged and the loop moves on, so one bad file does not stop the
     * rest. For example, take install location "/opt/slm", backup location "/bak" and entry
     * "bin/startServer" on a non-Windows interpreter where only "startServer.sh" exists. The
     * source becomes "/opt/slm/bin/startServer.sh", the directory "/bak/bin" is created if needed,
     * and the copy goes to "/bak/bin/startServer.sh~".
     */
    private void backupFiles(String[] origFiles) throws ServiceException {

        String installLocation = resolveString("$P(SLMRoot.installLocation)");
        String baseDir = installLocation + slash;

        String realBackupLocation = resolveString(backupLocation);
        String backupDir = realBackupLocation + slash;

        // Declared outside the loop so the catch below can report the most recently built path.
        String file = null;
        for (int i = 0, n = origFiles.length; i < n; i++) {
            try {
                String origFile = origFiles[i];

                file = baseDir + origFile;
                logEvent(this, "dbg", "File name to be backup-ed " + file);
                File checkFile = new File(file);
                if (!checkFile.exists()) {
                    logEvent(this, "dbg", "File name to be backup-ed " + file
                            + "does not exist try with the extension");
                    // interpreter type 0 is Windows
                    if (os.getInterpType() == 0) {
                        file = file + extensionWin;
                        origFile = origFile + extensionWin;
                        logEvent(this, "dbg", "The complete file name is" + file);
                    } else {
                        file = file + extensionAix;
                        origFile = origFile + extensionAix;
                        logEvent(this, "dbg", "The complete file name is" + file);
                    }
                    checkFile = new File(file);
                    if (!checkFile.exists()) {
                        logEvent(this, "err",
                                "The file to be backup-ed does not exist: " + file);
                        continue;
                    } else {
                        // The extended name is written back into the caller's array, which execute
                        // replaces on its next split.
                        origFiles[i] = origFile;
                    }
                }
                // An entry without '/' gives -1, and its backup goes straight into backupDir.
                int beginIndex = origFile.lastIndexOf('/');
                // create the complete name of the directory
                String completeDirName = backupDir + origFile.substring(0, Math.max(beginIndex, 0));
                logEvent(this, "dbg", "Backup directory name " + completeDirName);
                // The directory is split only at '/', not at the separator held in slash, so an
                // entry keeps its subdirectories under the backup location only when written with
                // '/'.
                File newDir = new File(completeDirName);
                // If a missing directory cannot be created, the copy for that entry is skipped; an
                // existing directory goes straight to the copy.
                if (!(newDir.exists()) && !newDir.mkdirs())
                    logEvent(this, "err",
                            "Could not create required directory: " + completeDirName);
                else {
                    // create the complete name of the source file and target
                    // file
                    String targetFile = backupDir + origFile + "~";
                    logEvent(this, "dbg", "Backup file name " + targetFile);
                    FileService fileService = (FileService) getService("fileService");
                    // A non-zero result is treated as failure, and the original is then left in
                    // place whatever deleteFiles says.
                    int result = fileService.copyFile(file, targetFile, true);

                    if (result != 0) {
                        logEvent(this, "err", "Could not copy original file.\nSource: "
                                + file + "\nTarget: " + targetFile);
                    } else {
                        if (deleteFiles == true) {
                            // Deletion happens only after a successful copy, so the original is
                            // never removed without its backup.
                            result = fileService.deleteFile(file);

                            if (result != 0)
                                logEvent(this, "err",
                                        "Could delete original file.\nSource: " + file);
                        }
                    }
                }
            } catch (Exception e) {
                logEvent(this, "err", "Cannot backup file.\nSource: " + file);
            }
        }

    }

    /**
     * Declares fileService as required under the same name that backupFiles uses with getService.
     */
    public void build(WizardBuilderSupport support) {
        try {
            support.putRequiredService("fileService");
        } catch (Exception e) {
            logEvent(this, "err", "Unable to build the bean");
        }
    }

    public void execute(WizardBeanEvent event) {

        super.execute(event);
        String filesToBackup[] = null;

        try {
            // manage the backup of the admin server files
            if (resolveString("$P(admin.active)").equalsIgnoreCase("true")) {
                // A component is processed only when its flag resolves to "true" in any letter
                // case and its list is set; the checks run admin, then runtime, then catalog
                // manager.
                if (adminServerFiles != null) {
                    // Splits on ",", so "bin/a,bin/b" yields two entries.
                    filesToBackup = StringToArrayTokenizer.convert(adminServerFiles, ",");
                    logEvent(this, "dbg", "Backup-ing Admin");
                    backupFiles(filesToBackup);
                }
            }
            // manage the backup of the runtime server files
            if (resolveString("$P(runtime.active)").equalsIgnoreCase("true")) {
                if (runtimeServerFiles != null) {
                    filesToBackup = StringToArrayTokenizer.convert(runtimeServerFiles, ",");
                    logEvent(this, "dbg", "Backup-ing Runtime");
                    backupFiles(filesToBackup);
                }
            }
            // manage the backup of the catalog manager files
            if (resolveString("$P(catalog_manager.active)").equalsIgnoreCase("true")) {
                if (catalogManagerFiles != null) {
                    filesToBackup = StringToArrayTokenizer.convert(catalogManagerFiles, ",");
                    logEvent(this, "dbg", "Backup-ing CatMgr");
                    backupFiles(filesToBackup);
                }
            }
        } catch (Exception e) {
            // An exception escaping any step skips every component after it, because the three
            // checks share one try block.
            logEvent(this, "err", "Unable to perform Backup And Delete");
        }
    }

    /**
     * Accessor method for the field <b>adminServerFiles</b>
     * 
     * @return adminServerFiles
     */
    public String getAdminServerFiles() {
        return adminServerFiles;
    }

    /**
     * Accessor method for the field <b>backupLocation</b>
     * 
     * @return backupLocation
     */
    public String getBackupLocation() {
        return backupLocation;
    }

    /**
     * Accessor method for the field <b>catalogManagerFiles</b>
     * 
     * @return catalogManagerFiles
     */
    public String getCatalogManagerFiles() {
        return catalogManagerFiles;
    }

    /**
     * Accessor method for the field <b>deleteFiles</b>
     * 
     * @return deleteFiles
     */
    public boolean getDeleteFiles() {
        return deleteFiles;
    }

    /**
     * Accessor method for the field <b>runtimeServerFiles</b>
     * 
     * @return runtimeServerFiles
     */
    public String getRuntimeServerFiles() {
        return runtimeServerFiles;
    }

    /**
     * Set the value of field <b>adminServerFiles</b>
     * 
     * @param adminServerFiles
     */
    public void setAdminServerFiles(String adminServerFiles) {
        this.adminServerFiles = adminServerFiles;
    }

    /**
     * Set the value of field <b>backupLocation</b>
     * 
     * @param backupLocation
     */
    public void setBackupLocation(String backupLocation) {
        this.backupLocation = backupLocation;
    }

    /**
     * Set the value of field <b>catalogManagerFiles</b>
     * 
     * @param catalogManagerFiles
     */
    public void setCatalogManagerFiles(String catalogManagerFiles) {
        this.catalogManagerFiles = catalogManagerFiles;
    }

    /**
     * Set the value of field <b>deleteFiles</b>
     * 
     * @param deleteFiles
     */
    public void setDeleteFiles(boolean deleteFiles) {
        this.deleteFiles = deleteFiles;
    }

    /**
     * Set the value of field <b>runtimeServerFiles</b>
     * 
     * @param runtimeServerFiles
     */
    public void setRuntimeServerFiles(String runtimeServerFiles) {
        this.runtimeServerFiles = runtimeServerFiles;
    }
}
