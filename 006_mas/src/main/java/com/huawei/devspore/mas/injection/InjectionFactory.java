/*
 * Builds the two processor kinds: the delay processor from DelayInjection time and jitter, and an
 * exception processor that starts with no factories.
 */
package com.huawei.devspore.mas.injection;

import com.huawei.devspore.mas.injection.properties.DelayInjection;

public class InjectionFactory {
    static DelayInjectionProcessor createDelayInjectionProcessor(DelayInjection delayInjection) {
        // The jitter becomes the amplitude, so a negative jitter makes this throw
        // IllegalArgumentException.
        return new DelayInjectionProcessor(delayInjection.getTimeMs(), delayInjection.getJitterMs());
    }

    static ExceptionInjectionProcessor createExceptionInjectionProcessor() {
        return new ExceptionInjectionProcessor();
    }
}
