package com.installshield.wizard.service.log;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the log service, which no bean here calls.
 */
public class LogService {
}
