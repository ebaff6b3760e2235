package com.installshield.wizard;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the wizard, with its user interface.
 */
public class Wizard {

    private final Object ui;

    public Wizard(Object ui) {
        this.ui = ui;
    }

    public Object getUI() {
        return ui;
    }
}
