package com.installshield.wizard.service;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a failure of a wizard service.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
