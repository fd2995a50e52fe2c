/*
 * Creates a fresh exception on each call for ExceptionInjectionProcessor to throw.
 */
package com.huawei.devspore.mas.injection;

public interface ExceptionFactory<T extends Exception> {
    T createInstance() throws IllegalAccessException, InstantiationException;
}
