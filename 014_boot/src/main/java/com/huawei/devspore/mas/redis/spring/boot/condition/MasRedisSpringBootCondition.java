/*
 * Decides whether guarded Spring configuration applies: it matches only when the environment has
 * some property under the devspore.dcs prefix, and otherwise reports no match with a message.
 */
package com.huawei.devspore.mas.redis.spring.boot.condition;

import com.huawei.devspore.mas.redis.spring.boot.util.PropertyUtil;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 基于devspore.dcs前缀配置参数，判定mas redis配置加载
 */
public final class MasRedisSpringBootCondition extends SpringBootCondition {

    private static final String PREFIX = "devspore.dcs";

    @Override
    public ConditionOutcome getMatchOutcome(ConditionContext context, AnnotatedTypeMetadata metadata) {
        if (PropertyUtil.containPropertyPrefix(context.getEnvironment(), PREFIX)) {
            return ConditionOutcome.match();
        } else {
            // Spring Boot records this message in its condition evaluation report, which explains
            // why the guarded configuration was skipped.
            return ConditionOutcome.noMatch("Can't find devspore mas reids configuration in local file.");
        }
    }
}
