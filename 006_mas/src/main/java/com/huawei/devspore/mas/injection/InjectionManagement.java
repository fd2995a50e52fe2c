/*
 * Turns InjectionProperties into a gated list of fault processors and runs it from inject. When
 * injection is active, the constructor builds the time window, the percentage gate and the list:
 * an optional delay processor followed by an exception processor, whose exception types callers
 * supply later through addExceptionClass or addExceptionFactory. Each inject call does nothing
 * unless the switch is on and the window is active, and then draws the gate separately for each
 * processor.
 */
package com.huawei.devspore.mas.injection;

import com.huawei.devspore.mas.injection.properties.DelayInjection;
import com.huawei.devspore.mas.injection.properties.InjectionProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InjectionManagement {
    private static final Logger log = LoggerFactory.getLogger(InjectionManagement.class);
    private boolean globalSwitch;
    private InjectionDuration injectionDuration;
    private ExecutionAuthorityController controller;
    private List<InjectionProcessor> processorList;

    // exception injection
    private boolean exceptionInjectionActive;
    private ExceptionInjectionProcessor exceptionInjectionProcessor;

    /**
     * Null or inactive properties leave globalSwitch false and the other fields null, so inject
     * returns immediately and the add methods only log a warning.
     */
    public InjectionManagement(final InjectionProperties injectionProperties) {
        if (injectionProperties == null) {
            return;
        }
        this.globalSwitch = injectionProperties.isActive();
        if (!this.globalSwitch) {
            return;
        }
        log.info("open injection");

        this.injectionDuration = new InjectionDuration(injectionProperties.getDuration(),
                injectionProperties.getInterval());
        this.controller = new ExecutionAuthorityController(injectionProperties.getPercentage());
        this.processorList = new ArrayList<>();

        DelayInjection delayInjection;
        if ((delayInjection = injectionProperties.getDelayInjection()) != null && delayInjection.isActive()) {
            this.processorList.add(InjectionFactory.createDelayInjectionProcessor(delayInjection));
        }
        // The list holds at most the delay processor when sorted; the exception processor is
        // appended afterwards, so it always runs last.
        this.processorList.sort(InjectionProcessor::compareTo);

        if (injectionProperties.getExceptionInjection() != null) {
            this.exceptionInjectionActive = injectionProperties.getExceptionInjection().isActive();
        }
        // The exception processor is created and added even when exception injection is off; with
        // no factories its process returns immediately.
        this.exceptionInjectionProcessor = InjectionFactory.createExceptionInjectionProcessor();
        this.processorList.add(exceptionInjectionProcessor);
    }

    public void addExceptionClass(final Collection<Class<? extends Exception>> exceptionClassCollection) {
        // Types are accepted only when exception injection was active at construction; otherwise
        // they are dropped with a warning.
        if (!this.exceptionInjectionActive) {
            log.warn("exceptionInjectionActive is false, you need set exception-injection.active true");
            return;
        }
        this.exceptionInjectionProcessor.addAllClass(exceptionClassCollection);
    }

    public void addExceptionFactory(final Collection<ExceptionFactory<? extends Exception>> exceptionFactoryCollection) {
        if (!this.exceptionInjectionActive) {
            log.warn("exceptionInjectionActive is false, you need set exception-injection.active true");
            return;
        }
        this.exceptionInjectionProcessor.addAllFactory(exceptionFactoryCollection);
    }

    /**
     * An InjectionException from a processor propagates out of inject to its caller.
     */
    public void inject() {
        if (!this.globalSwitch) {
            return;
        }
        if (!injectionDuration.checkActive()) {
            return;
        }
        for (InjectionProcessor processor : this.processorList) {
            // The gate is drawn per processor, so at 50 percent the delay and the exception each
            // run with probability one half, independently of each other.
            if (controller.getExecutionAuthority()) {
                processor.process();
            }
        }
    }
}
