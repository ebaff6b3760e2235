package com.installshield.wizard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the wizard's beans by their IDs.
 */
public class WizardTree {

    private final Map beans = new HashMap();

    public void add(String beanId, WizardBean bean) {
        beans.put(beanId, bean);
    }

    public WizardBean findWizardBean(String beanId) {
        return (WizardBean) beans.get(beanId);
    }
}
