package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBuilderSupport;

/**
 * Stand-in for the installer wizard framework, which no registry serves: checks the value of a user input field.
 */
public interface InputFieldValidator {

    void build(WizardBuilderSupport support);

    boolean validate(Object input, String inputName, GenericUserInputPanel panel);
}
