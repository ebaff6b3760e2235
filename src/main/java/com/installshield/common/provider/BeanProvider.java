/*
 * Caches the wizard tree and the product tree of "/product.xml" in static fields when execute
 * runs, so other actions can reach product and wizard beans through the static getters. It calls
 * ServiceProvider.getProductService, so ServiceProvider must execute first, and every getter reads
 * state that only execute sets.
 */
package com.installshield.common.provider;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;

public class BeanProvider extends WizardAction {

    private static WizardLog log = null;

    private static WizardTree wizardTree = null;

    private static ProductTree productTree = null;

    public void execute(WizardBeanEvent evt) {
        super.execute(evt);

        log = new WizardLog();

        wizardTree = getWizardTree();
        try {
            productTree = ServiceProvider.getProductService().getSoftwareObjectTree("/product.xml");
        } catch (ServiceException e) {
            // On failure productTree keeps its previous value, which is null before the first
            // successful run.
            log.logEvent(ProductBean.class, "err", e);
        }
    }

    public static ProductBean getProductBean(String beanId) {
        return productTree.getBean(beanId);
    }

    public static ProductBean getRoot() {
        return productTree.getRoot();
    }

    public static WizardBean getwizardBean(String string) {
        return wizardTree.findWizardBean(string);
    }
}
