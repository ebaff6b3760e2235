package com.installshield.product;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a bean of the product tree with its properties.
 */
public class ProductBean {

    private final String beanId;

    private final Map properties = new HashMap();

    public ProductBean(String beanId) {
        this.beanId = beanId;
    }

    public String getBeanId() {
        return beanId;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
