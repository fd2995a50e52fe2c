/*
 * Spring condition that matches when devspore.probe.metrics.api-description-tags converts to
 * Boolean true; it gates the description-tagging metrics provider.
 */
package com.huawei.devspore.probe.condition;

import java.util.Objects;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class ApiDescriptionCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        Boolean enableApiDescription = context.getEnvironment().getProperty("devspore.probe.metrics.api-description-tags", Boolean.class);
        // An absent property comes back as null, so the feature stays off by default instead of
        // throwing while the null is unboxed.
        if (Objects.isNull(enableApiDescription)) {
            return false;
        }
        return enableApiDescription;
    }

}
