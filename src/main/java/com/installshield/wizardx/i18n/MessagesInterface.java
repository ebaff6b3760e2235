package com.installshield.wizardx.i18n;

/**
 * Marks the beans whose messages come from the installer's message bundle, InstallMessage.
 */
public interface MessagesInterface {
}
