/*
 * Looks up the product, file and registry services in execute and keeps them in static fields, so
 * classes such as RootBean and BeanProvider can reach them through static getters without their
 * own wizard context. build declares the same three names as required services, and getService
 * then resolves them at run time. Callers get null from these getters until execute has run.
 */
package com.installshield.common.provider;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizardx.i18n.MessagesInterface;

/**
 * Provides static access to the installer services.
 */
public class ServiceProvider extends WizardAction implements MessagesInterface {
    private static ProductService productService = null;

    private static FileService fileService = null;

    private static RegistryService registryService = null;

    private static WizardServices wizardService = null;

    private static LogService logService = null;

    public void build(WizardBuilderSupport support) {
        support.putRequiredService("productService");
        support.putRequiredService("fileService");
        support.putRequiredService("registryService");
    }

    public void execute(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start execute()");
        // The lookups run in order; if one throws, the services fetched before it stay set and the
        // later ones keep their prior values.
        try {
            productService = (ProductService) getService("productService");
            fileService = (FileService) getService("fileService");
            registryService = (RegistryService) getService("registryService");

        } catch (ServiceException e) {
            // The logged text is the localized "errorOccured" message from the InstallMessage
            // bundle followed by the exception.
            logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "errorOccured") + e);
        }
        logEvent(this, "msg2", "Stop execute()");
    }

    public static FileService getFileService() {
        return fileService;
    }

    public static ProductService getProductService() {
        return productService;
    }

    public static RegistryService getRegistryService() {
        return registryService;
    }

    public static WizardServices getWizardService() {
        return wizardService;
    }
}
