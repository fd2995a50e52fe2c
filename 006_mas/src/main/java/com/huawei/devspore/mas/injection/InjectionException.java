/*
 * Unchecked wrapper that the injection processors throw for injected exceptions and processing
 * failures.
 */
package com.huawei.devspore.mas.injection;

public class InjectionException extends RuntimeException {
    InjectionException(Throwable e) {
        super(e);
    }

    InjectionException(String message, Throwable e) {
        super(message, e);
    }
}
