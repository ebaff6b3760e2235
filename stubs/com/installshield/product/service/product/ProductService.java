package com.installshield.product.service.product;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.service.ServiceException;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the product service, which holds the product tree.
 */
public class ProductService {

    private final ProductTree tree;

    public ProductService(ProductTree tree) {
        this.tree = tree;
    }

    public ProductTree getSoftwareObjectTree(String productUrl) throws ServiceException {
        return tree;
    }

    public void setProductBeanProperty(String productUrl, String beanId, String property, Object value)
            throws ServiceException {
        ProductBean bean = tree.getBean(beanId);
        if (bean == null) {
            throw new ServiceException("No bean " + beanId);
        }
        bean.setProperty(property, value);
    }
}
