package com.installshield.wizard.service.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the file service, which copies and deletes for real.
 */
public class FileService {

    /** Returns 0 on success, 1 on failure. */
    public int copyFile(String source, String target, boolean overwrite) {
        try {
            if (overwrite) {
                Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(new File(source).toPath(), new File(target).toPath());
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /** Returns 0 on success, 1 on failure. */
    public int deleteFile(String file) {
        return new File(file).delete() ? 0 : 1;
    }
}
