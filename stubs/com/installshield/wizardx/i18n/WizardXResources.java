package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the wizard's own texts.
 */
public class WizardXResources extends ListResourceBundle {

    protected Object[][] getContents() {
        return new Object[][] { { "UserInputPanel.title", "User Input" } };
    }
}
