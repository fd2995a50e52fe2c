/*
 * Spring calls setApplicationContext on the component instance, which stores the context in a
 * static field so that static getBean calls from anywhere can look beans up afterwards.
 */
package com.huawei.devspore.horizon.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Component;

/**
 * 功  能：持有ApplicationContext，供非Spring管理的代码按名称获取Bean <br>
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(@NonNull ApplicationContext context) throws BeansException {
        setContext(context);
    }

    private static synchronized void setContext(ApplicationContext context) {
        applicationContext = context;
    }

    /**
     * 按名称和类型获取Bean
     *
     * @param name  Bean名称
     * @param clazz Bean类型
     * @return Bean
     */
    public static <T> T getBean(String name, Class<T> clazz) {
        // Until Spring has set the context the field is null and this call throws
        // NullPointerException; an unknown name or a wrong type fails as the context's getBean
        // does.
        return applicationContext.getBean(name, clazz);
    }
}
