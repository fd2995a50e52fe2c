/*
 * Holds exception factories and, on process, picks one at random and throws its exception wrapped
 * in InjectionException. Factories are registered either as exception classes, turned into
 * reflective factories, or directly; each is invoked once at registration so that one which cannot
 * instantiate is rejected at add time rather than during injection.
 */
package com.huawei.devspore.mas.injection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionInjectionProcessor implements InjectionProcessor {
    private static final Logger log = LoggerFactory.getLogger(ExceptionInjectionProcessor.class);
    private final List<ExceptionFactory<? extends Exception>> exceptionFactoryList = new ArrayList<>();

    ExceptionInjectionProcessor() {

    }

    void add(Class<? extends Exception> exceptionClass) {
        // The class needs an accessible no-argument constructor for newInstance; otherwise the
        // trial call below makes add throw InjectionException.
        this.add(exceptionClass::newInstance);
    }

    void add(ExceptionFactory<? extends Exception> exceptionFactory) {
        try {
            // The trial instance is discarded and serves only to verify the factory.
            exceptionFactory.createInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            log.error("add into exceptionFactoryList fail.");
            throw new InjectionException(e);
        }
        this.exceptionFactoryList.add(exceptionFactory);
    }

    void addAllClass(final Collection<Class<? extends Exception>> exceptionClassCollection) {
        exceptionClassCollection.forEach(this::add);
    }

    void addAllFactory(final Collection<ExceptionFactory<? extends Exception>> exceptionFactoryCollection) {
        exceptionFactoryCollection.forEach(this::add);
    }

    @Override
    public void process() {
        // With no registered factories, process does nothing.
        if (this.exceptionFactoryList.isEmpty()) {
            return;
        }

        ExceptionFactory<? extends Exception> exceptionFactory = null;
        try {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            // A random value in [0,1) times size, floored, always gives a valid index; for 3
            // factories, 0.7 gives 2.1 and so index 2.
            exceptionFactory = this.exceptionFactoryList.get((int) (random.doubles().findFirst().getAsDouble() * this.exceptionFactoryList.size()));
            // The thrown exception is caught by the catch below, so callers always receive an
            // InjectionException whose cause is the chosen exception or a reflective failure.
            throw exceptionFactory.createInstance();
        } catch (Exception e) {
            throw new InjectionException(e);
        }
    }
}
