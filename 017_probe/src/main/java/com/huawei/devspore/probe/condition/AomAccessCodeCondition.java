/*
 * Spring condition that matches only when devspore.probe.aom.authentication is exactly AccessCode,
 * case included; a missing property or any other value gives false, and the constant-first equals
 * call also handles null.
 */
package com.huawei.devspore.probe.condition;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class AomAccessCodeCondition implements Condition {
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        String aomAuthentication = context.getEnvironment().getProperty("devspore.probe.aom.authentication", String.class);
        return "AccessCode".equals(aomAuthentication);
    }
}
