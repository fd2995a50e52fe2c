/*
 * Wraps every method that carries the Extension annotation. The bridge's entry builds a DataEvent
 * before the method runs, then the method proceeds, and afterwards exit receives that same event
 * along with the join point and annotation. The method's return value is passed back unchanged.
 */
package com.huawei.devspore.horizon.aspect;

import com.huawei.devspore.horizon.DataEvent;
import com.huawei.devspore.horizon.HorizonBridge;
import com.huawei.devspore.horizon.annotation.Extension;
import com.huawei.devspore.horizon.factory.DefaultPluginBuilder;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class HorizonAspect {
    private static final Logger log = LoggerFactory.getLogger(HorizonAspect.class);

    @Autowired
    private HorizonBridge horizonBridge;
    @Autowired
    DefaultPluginBuilder builder;

    @Around("@annotation(extension)")
    public Object extension(ProceedingJoinPoint joinPoint, Extension extension) throws Throwable {
        DataEvent dataEvent = horizonBridge.entry(joinPoint, extension);
        Object proceed = joinPoint.proceed();
        // Exit runs only when proceed returns normally; a thrown exception propagates without
        // reaching it.
        horizonBridge.exit(dataEvent, joinPoint, extension);
        return proceed;
    }
}
