package com.installshield.wizard;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the event that runs a bean.
 */
public class WizardBeanEvent {
}
