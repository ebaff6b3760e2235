package com.installshield.product.service.registry;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the registry of installed software, read from a file
 * that holds a line for each installed object: its UID, version and install location.
 */
public class RegistryService {

    private final File registry;

    public RegistryService(File registry) {
        this.registry = registry;
    }

    public SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException {
        List found = new ArrayList();
        try {
            List lines = Files.readAllLines(registry.toPath());
            for (int i = 0; i < lines.size(); i++) {
                String[] fields = ((String) lines.get(i)).trim().split("\\s+", 3);
                if (fields.length == 3 && fields[0].equals(uid)) {
                    found.add(new GenericSoftwareObject(uid, new SoftwareObjectKey(uid, new SoftwareVersion(fields[1])), fields[2]));
                }
            }
        } catch (IOException e) {
            throw new ServiceException("Cannot read the registry " + registry + ": " + e);
        }
        return (SoftwareObject[]) found.toArray(new SoftwareObject[found.size()]);
    }
}
