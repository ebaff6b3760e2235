package com.installshield.wizard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the installer wizard framework, which no registry serves: what the beans need when the wizard is built: the
 * services they look up and the classes they put in it.
 */
public class WizardBuilderSupport {

    private final List services = new ArrayList();

    private final List classes = new ArrayList();

    public void putRequiredService(String name) {
        services.add(name);
    }

    /** Finds the class by its name; throws IOException when none has it. */
    public void putClass(String className) throws IOException {
        try {
            classes.add(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IOException("No class " + className);
        }
    }

    public String toString() {
        return "services " + services + ", classes " + classes;
    }
}
