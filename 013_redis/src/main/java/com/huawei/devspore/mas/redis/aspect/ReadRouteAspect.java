package com.huawei.devspore.mas.redis.aspect;

import com.huawei.devspore.mas.redis.annotation.ReadRoute;
import com.huawei.devspore.mas.redis.util.JoinPointSignature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import lombok.SneakyThrows;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Around advice that binds the ReadRoute source for the duration of one intercepted call and
 * always restores the one set before it afterwards.
 */
@Aspect
public class ReadRouteAspect {

    /**
     * Matches methods annotated directly or any method of a type carrying ReadRoute; the advice
     * re-resolves which one applies.
     */
    @Pointcut("@within(com.huawei.devspore.mas.redis.annotation.ReadRoute) || @annotation(com.huawei.devspore.mas.redis.annotation.ReadRoute)")
    public void dynamicRouteAnnotationPointcut() {
    }

    @SneakyThrows
    @Around("dynamicRouteAnnotationPointcut()")
    public Object doAround(ProceedingJoinPoint joinPoint) {
        // The original method is needed because a proxy method may not carry the annotation;
        // method-level ReadRoute wins over class-level.
        Method method = JoinPointSignature.getOriginalMethod(joinPoint);
        ReadRoute annotation = method.getAnnotation(ReadRoute.class);
        if (annotation == null) {
            annotation = getClassAnnotation(joinPoint);
        }
        // With no annotation found, no source is set; the finally block puts back the source set
        // before the call.
        RedisSource previous = ReadRouteHolder.getSource();
        if (annotation != null) {
            RedisSource source = annotation.from();
            ReadRouteHolder.setSource(source);
        }
        try {
            return joinPoint.proceed();
        } finally {
            // 调用结束后恢复调用前的数据源
            ReadRouteHolder.setSource(previous);
        }
    }

    /**
     * Looks on the target's runtime class first, then on its directly implemented interfaces in
     * declaration order; superinterfaces are not searched.
     */
    private ReadRoute getClassAnnotation(ProceedingJoinPoint joinPoint) {
        Annotation classAnnotation = joinPoint.getTarget().getClass().getAnnotation(ReadRoute.class);
        if (classAnnotation != null) {
            return (ReadRoute) classAnnotation;
        }
        Class<?>[] interfaces = joinPoint.getTarget().getClass().getInterfaces();
        for (Class<?> jpInterface : interfaces) {
            if (jpInterface.getAnnotation(ReadRoute.class) != null) {
                return jpInterface.getAnnotation(ReadRoute.class);
            }
        }
        return null;
    }
}
