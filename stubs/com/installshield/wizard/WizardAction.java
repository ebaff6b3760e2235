package com.installshield.wizard;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a bean that does its work when the wizard reaches it.
 */
public class WizardAction extends WizardBean {

    public void execute(WizardBeanEvent event) {
    }
}
