package com.installshield.wizardx.panels;

import com.installshield.wizard.Wizard;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a panel of user input fields, shown on the console
 * or in the wizard's window.
 */
public class GenericUserInputPanel {

    private final Wizard wizard;

    private final boolean consoleInteraction;

    public GenericUserInputPanel(Wizard wizard, boolean consoleInteraction) {
        this.wizard = wizard;
        this.consoleInteraction = consoleInteraction;
    }

    public boolean isConsoleInteraction() {
        return consoleInteraction;
    }

    public Wizard getWizard() {
        return wizard;
    }
}
