/*
 * Lazily created singleton that loads ddlFieldAlias.properties from the classpath once, in its
 * constructor. Both lookups read that one Properties object: isKeyword checks whether the field is
 * a key, and getKeywordAlias returns the value mapped to it.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.devspore.naming.NameCheck;

import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class NameCheckImpl implements NameCheck {
    private static final Logger log = LoggerFactory.getLogger(NameCheckImpl.class);

    private static final String DDL_FIELD_ALIAS = "ddlFieldAlias.properties";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile NameCheck instance;
    Properties properties = new Properties();

    /**
     * If loading fails, the error is only logged and the empty Properties from the field
     * initializer stays in place, so every field is then reported as no keyword and has a null
     * alias.
     */
    private NameCheckImpl() {
        try {
            properties = PropertiesLoaderUtils.loadAllProperties(DDL_FIELD_ALIAS);
        } catch (IOException e){
            log.error("read {} failed, error:{}", DDL_FIELD_ALIAS, e.getMessage());
        }
    }

    public static NameCheck getInstance() {
        if (instance == null) {
            synchronized (NameCheckImpl.class) {
                if (instance == null) {
                    instance = new NameCheckImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Boolean isKeyword(String field) {
        return properties.containsKey(field);
    }

    @Override
    public String getKeywordAlias(String field) {
        return properties.getProperty(field);
    }
}
