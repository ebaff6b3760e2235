package com.installshield.product;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the product's beans under its root.
 */
public class ProductTree {

    private final ProductBean root;

    private final Map beans = new HashMap();

    public ProductTree(ProductBean root) {
        this.root = root;
        add(root);
    }

    public void add(ProductBean bean) {
        beans.put(bean.getBeanId(), bean);
    }

    public ProductBean getBean(String beanId) {
        return (ProductBean) beans.get(beanId);
    }

    public ProductBean getRoot() {
        return root;
    }
}
