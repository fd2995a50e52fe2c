package com.huawei.devspore.mas.redis.util;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Join point helpers for the read-route aspect.
 */
public class JoinPointSignature {
    private JoinPointSignature() {
    }

    /**
     * The method as declared on the target's class, so its own annotations are seen even when the
     * join point names an interface method; falls back to the signature's method.
     */
    public static Method getOriginalMethod(ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // A join point with no target, such as a static method, leaves only the signature's
        // method.
        if (joinPoint.getTarget() == null) {
            return method;
        }
        try {
            // getMethod finds public methods only, so a non-public target method falls back to the
            // signature's method.
            return joinPoint.getTarget().getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return method;
        }
    }
}
