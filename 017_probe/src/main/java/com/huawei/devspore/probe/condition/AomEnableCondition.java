/*
 * Spring condition that matches when devspore.probe.aom.enable converts to Boolean true, so
 * anything guarded by it is off unless that flag is set.
 */
package com.huawei.devspore.probe.condition;

import java.util.Objects;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class AomEnableCondition implements Condition {
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        Boolean enableUploadAom = context.getEnvironment().getProperty("devspore.probe.aom.enable", Boolean.class);
        // An absent property comes back as null; returning false here stops the null from being
        // unboxed below, which would throw.
        if (Objects.isNull(enableUploadAom)) {
            return false;
        }
        return enableUploadAom;
    }
}
