/*
 * Spring calls postProcessBeanDefinitionRegistry at context startup, before ordinary beans are
 * created. It reads the AutoGeneratorKey implementation class names listed in spring.factories and
 * registers the first one as a bean definition. postProcessBeanFactory does nothing.
 */
package com.huawei.devspore.core.keygen;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.core.io.support.SpringFactoriesLoader;
import org.springframework.lang.NonNull;
import org.springframework.util.CollectionUtils;

/**
 * Registers the first AutoGeneratorKey implementation listed in spring.factories
 * as the bean "autoGeneratorKey".
 */
public class GeneratorKeyBeanDefinitionRegistryPostProcessor implements BeanDefinitionRegistryPostProcessor {

	@Override
	public void postProcessBeanDefinitionRegistry(@NonNull final BeanDefinitionRegistry beanFactory)
			throws BeansException {
		// The lookup uses this class's own class loader, so it searches the spring.factories files
		// visible to that loader.
		final List<String> factories = SpringFactoriesLoader.loadFactoryNames(AutoGeneratorKey.class,
				this.getClass().getClassLoader());
		// With no listed implementation, no autoGeneratorKey bean is defined here.
		if (!CollectionUtils.isEmpty(factories)) {
			// When several implementations are listed, only the first is used and the rest are
			// ignored.
			final String factory = factories.get(0);
			// The definition holds only the class name; Spring resolves and creates that class
			// later.
			beanFactory.registerBeanDefinition("autoGeneratorKey",
					BeanDefinitionBuilder.genericBeanDefinition(factory).getBeanDefinition());
		}
	}

	/**
	 * Left empty, since all the work happens at registration time.
	 */
	@Override
	public void postProcessBeanFactory(@NonNull final ConfigurableListableBeanFactory beanFactory)
			throws BeansException {
	}

}
