/*
 * Defines a fault step run by process and sorted by ascending getOrder; processors that keep the
 * default order of Integer.MAX_VALUE sort after those returning smaller values.
 */
package com.huawei.devspore.mas.injection;

public interface InjectionProcessor extends Comparable<InjectionProcessor> {

    default int getOrder() {
        return Integer.MAX_VALUE;
    }

    void process();

    @Override
    default int compareTo(InjectionProcessor o) {
        // Compares by subtracting orders, so order 0 against the default Integer.MAX_VALUE yields
        // a negative result and sorts first.
        return this.getOrder() - o.getOrder();
    }
}
