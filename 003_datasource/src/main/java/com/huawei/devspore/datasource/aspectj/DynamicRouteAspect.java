package com.huawei.devspore.datasource.aspectj;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Around advice that sets the {@link DynamicRoute} node in {@link DynamicRouteHolder} for one
 * intercepted call and afterwards restores the node set before it, or clears it if there was none.
 * A method's annotation wins over its type's.
 */
@Aspect
public class DynamicRouteAspect {

    /**
     * Matches calls to methods declared in a type that carries DynamicRoute, and calls to methods
     * that carry it themselves.
     */
    @Pointcut("@within(com.huawei.devspore.datasource.aspectj.DynamicRoute) "
            + "|| @annotation(com.huawei.devspore.datasource.aspectj.DynamicRoute)")
    public void dynamicRouteAnnotationPointcut() {
    }

    /**
     * Run the call with the annotated node as source.
     *
     * @param joinPoint intercepted call
     * @return result of the call
     * @throws Throwable what the call throws
     */
    @Around("dynamicRouteAnnotationPointcut()")
    public Object doAround(ProceedingJoinPoint joinPoint) throws Throwable {
        // The signature's method can be the one declared on an interface, where the annotation may
        // not be.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // Looking the method up by name and parameter types on the target's runtime class finds
        // the annotation placed on the implementing method.
        DynamicRoute annotation = joinPoint.getTarget().getClass()
                .getMethod(method.getName(), method.getParameterTypes()).getAnnotation(DynamicRoute.class);
        // The type annotation is read only when the method has none, so a method's node wins over
        // its type's.
        if (annotation == null) {
            // If neither carries the annotation, the source stays as it was and the call keeps the
            // current route.
            annotation = joinPoint.getTarget().getClass().getAnnotation(DynamicRoute.class);
        }
        // Read before setting so that nested annotated calls restore the outer node; for example,
        // an outer "dc1" method calling an inner "dc2" one is back on "dc1" after the inner call
        // returns.
        String previous = DynamicRouteHolder.getSource();
        if (annotation != null) {
            DynamicRouteHolder.setSource(annotation.value());
        }
        try {
            return joinPoint.proceed();
        } finally {
            // Done in finally so the node is restored even when the call throws; restoring null
            // removes the thread's entry rather than leaving the inner node behind on a pooled
            // thread.
            DynamicRouteHolder.setSource(previous);
        }
    }
}
