package com.installshield.wizard.service;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the wizard's log, written to the console.
 */
public class WizardLog {

    public void logEvent(Object source, String type, Object message) {
        String name = source instanceof Class ? ((Class) source).getName() : source.getClass().getName();
        System.out.println("[" + type + "] " + name.substring(name.lastIndexOf('.') + 1) + ": " + message);
    }
}
