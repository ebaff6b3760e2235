package com.installshield.wizard;

import com.installshield.product.ProductBean;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a bean of the wizard.
 * The wizard (here the example) sets the tree and the services that every bean reaches.
 */
public class WizardBean {

    private static final Pattern PROPERTY = Pattern.compile("\\$P\\(([^.)]+)\\.([^)]+)\\)");

    private static WizardTree wizardTree = null;

    private static WizardServices services = null;

    public static void setWizard(WizardTree tree, WizardServices wizardServices) {
        wizardTree = tree;
        services = wizardServices;
    }

    public WizardTree getWizardTree() {
        return wizardTree;
    }

    public Object getService(String name) throws ServiceException {
        return services.getService(name);
    }

    /** Replaces each $P(bean.property) with that property of the product tree's bean. */
    public String resolveString(String text) {
        Matcher m = PROPERTY.matcher(text);
        StringBuffer resolved = new StringBuffer();
        while (m.find()) {
            Object value = null;
            try {
                ProductService products = (ProductService) getService("productService");
                ProductBean bean = products.getSoftwareObjectTree("/product.xml").getBean(m.group(1));
                value = bean == null ? null : bean.getProperty(m.group(2));
            } catch (ServiceException e) {
                logEvent(this, "err", e);
            }
            m.appendReplacement(resolved, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        return m.appendTail(resolved).toString();
    }

    public void logEvent(Object source, String type, Object message) {
        new WizardLog().logEvent(source, type, message);
    }

    /** Called when the wizard is built. */
    public void build(WizardBuilderSupport support) {
    }
}
