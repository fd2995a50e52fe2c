package com.huawei.devspore.mas.mongo.aspect;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Sets the {@link DynamicReadRoute} source for the duration of one annotated call and restores the
 * one set before it afterwards.
 */
@Aspect
public class DynamicReadRouteAspect {

    @Pointcut("@within(com.huawei.devspore.mas.mongo.aspect.DynamicReadRoute) "
        + "|| @annotation(com.huawei.devspore.mas.mongo.aspect.DynamicReadRoute)")
    public void dynamicReadRoutePointcut() {
    }

    @Around("dynamicReadRoutePointcut()")
    public Object doAround(ProceedingJoinPoint joinPoint) throws Throwable {
        // A method annotation wins over the one on the type.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // Looked up on the signature's method first, then on the target's runtime class.
        DynamicReadRoute annotation = method.getAnnotation(DynamicReadRoute.class);
        if (annotation == null) {
            annotation = joinPoint.getTarget().getClass().getAnnotation(DynamicReadRoute.class);
        }
        // Captured before overwriting, so nested annotated calls restore the outer call's source.
        MongoSource previous = DynamicReadRouteHolder.getSource();
        // With no annotation found, the source is left as it is but still restored afterwards.
        if (annotation != null) {
            DynamicReadRouteHolder.setSource(annotation.from());
        }
        try {
            return joinPoint.proceed();
        } finally {
            // Runs even when the call throws, so the thread never keeps this call's source.
            DynamicReadRouteHolder.setSource(previous);
        }
    }
}
