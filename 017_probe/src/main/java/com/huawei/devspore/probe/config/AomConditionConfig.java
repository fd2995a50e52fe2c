/*
 * Registers the AOM service implementation chosen by devspore.probe.aom.authentication, plus a
 * CSEMetricsBridge. The two service conditions need different exact values, so this class never
 * adds more than one AomService; DynamicAccessKey or no value adds neither.
 */
package com.huawei.devspore.probe.config;

import com.huawei.devspore.probe.condition.AomAccessCodeCondition;
import com.huawei.devspore.probe.condition.AomAccessKeyCondition;
import com.huawei.devspore.probe.service.AomService;
import com.huawei.devspore.probe.service.impl.AomAccessCodeServiceImpl;
import com.huawei.devspore.probe.service.impl.AomAccessKeyServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AomConditionConfig {
    @Bean
    @Conditional(AomAccessCodeCondition.class)
    public AomService aomAccessCodeService() {
        return new AomAccessCodeServiceImpl();
    }

    @Bean
    @Conditional(AomAccessKeyCondition.class)
    public AomService aomAccessKeyService() {
        return new AomAccessKeyServiceImpl();
    }

    /**
     * Registered without a condition; callers can use isCSEConfigure to check whether a CSE URL
     * was set.
     */
    @Bean
    CSEMetricsBridge cseMetricsBridge() {
        return new CSEMetricsBridge();
    }
}
