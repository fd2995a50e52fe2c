/*
 * Gates the cluster auto-configuration: it matches only when PropertyUtil finds the
 * devspore.datasource prefix in the environment, and otherwise reports a no-match with a fixed
 * message.
 */
package com.huawei.devspore.datasource.spring.boot.condition;

import com.huawei.devspore.datasource.spring.boot.util.PropertyUtil;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public final class ClusterSpringBootCondition extends SpringBootCondition {

    private static final String PREFIX = "devspore.datasource";

    @Override
    public ConditionOutcome getMatchOutcome(final ConditionContext conditionContext, final AnnotatedTypeMetadata annotatedTypeMetadata) {
        // Any property under the prefix is enough to match; the message only appears in the
        // condition report.
        return PropertyUtil.containPropertyPrefix(conditionContext.getEnvironment(), PREFIX) ? ConditionOutcome.match() : ConditionOutcome.noMatch("Can't find cora mas configuration in local file.");
    }
}
