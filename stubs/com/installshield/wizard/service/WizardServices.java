package com.installshield.wizard.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the wizard's services by their names.
 */
public class WizardServices {

    private final Map services = new HashMap();

    public void putService(String name, Object service) {
        services.put(name, service);
    }

    public Object getService(String name) throws ServiceException {
        Object service = services.get(name);
        if (service == null) {
            throw new ServiceException("No service " + name);
        }
        return service;
    }
}
