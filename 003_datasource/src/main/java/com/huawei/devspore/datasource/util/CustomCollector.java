/*
 * Creates, caches and updates Prometheus gauges and summaries by metric name. Each metric is built
 * and registered once, then reused. Timing needs a pair of calls: summaryStartTimer stores a
 * running timer under a key built from the current thread name and the metric name, and returns
 * that key. Passing the key to summaryObserveDuration records the elapsed time. Every public
 * update method does nothing when prometheusIsPresent is false.
 */
package com.huawei.devspore.datasource.util;

import io.netty.util.internal.StringUtil;
import io.prometheus.client.Gauge;
import io.prometheus.client.Summary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Prometheus gauge and summary helpers.
 *
 * This class depends on io.prometheus.
 */
public class CustomCollector {
    /**
     * Caches are keyed by name alone. Label names passed after the first creation of a name are
     * ignored.
     */
    private static final Map<String, Gauge> gaugeMap = new ConcurrentHashMap<>();
    private static final Map<String, Summary> summaryMap = new ConcurrentHashMap<>();
    /**
     * Holds running timers between start and observe. Starting the same summary twice on one
     * thread before observing replaces the first timer under the same key.
     */
    private static final Map<String, Summary.Timer> map = new ConcurrentHashMap<>();

    /**
     * prometheusIsPresent
     */
    public static boolean prometheusIsPresent = false;

    static {
        try {
            // This probes whether the Prometheus client class can be loaded, and the result sets
            // the flag that guards gaugeInc, summaryStartTimer and summaryObserveDuration.
            CustomCollector.class.getClassLoader().loadClass("io.prometheus.client.Gauge");
            prometheusIsPresent = true;
        } catch (ClassNotFoundException ex) {
            prometheusIsPresent = false;
        }
    }

    /**
     * Get Gauge
     * @param name gauge name
     * @param labelNames labels names
     * @return Gauge
     */
    public static Gauge getGauge(@Nonnull String name, @Nonnull String... labelNames) {
        if (gaugeMap.containsKey(name)) {
            return gaugeMap.get(name);
        }
        // Rechecking under the lock means only one Gauge is registered per name, since the default
        // registry rejects a second collector with the same name.
        synchronized (gaugeMap) {
            if (gaugeMap.containsKey(name)) {
                return gaugeMap.get(name);
            }
            // The help text is just the metric name, and register() adds the gauge to the default
            // registry.
            Gauge gauge = Gauge.build().name(name).help(name).labelNames(labelNames).register();
            gaugeMap.putIfAbsent(name, gauge);
        }
        return gaugeMap.get(name);
    }

    /**
     * Get summary
     * @param name summary name
     * @param labelNames labels names
     * @return Summary
     */
    public static Summary getSummary(@Nonnull String name, @Nonnull String... labelNames) {
        if (summaryMap.containsKey(name)) {
            return summaryMap.get(name);
        }
        synchronized (summaryMap) {
            if (summaryMap.containsKey(name)) {
                return summaryMap.get(name);
            }
            // Tracks the median and the 75th, 90th and 99th percentiles, each with a 0.01 allowed
            // error.
            Summary summary = Summary.build().name(name).help(name)
                                     .labelNames(labelNames).quantile(0.5, 0.01)
                                     .quantile(0.75, 0.01)
                                     .quantile(0.9, 0.01)
                                     .quantile(0.99, 0.01).register();
            summaryMap.putIfAbsent(name, summary);
        }
        return summaryMap.get(name);
    }

    /**
     * +1
     * @param name gauge name
     * @param labelNames labels names
     * @param labelValues labels
     */
    public static void gaugeInc(@Nonnull String name, @Nonnull String[] labelNames, @Nonnull String[] labelValues) {
        if (prometheusIsPresent) {
            Gauge gauge = getGauge(name, labelNames);
            // labelValues must match, in count and order, the label names used when this gauge was
            // first created.
            gauge.labels(labelValues).inc();
        }
    }

    /**
     * summaryStartTimer
     *
     * @param name summary name
     * @param labelNames labels names
     * @param labelValues labels
     * @return String
     */
    public static String summaryStartTimer(@Nonnull String name, @Nonnull String[] labelNames,
                                @Nonnull String[] labelValues) {
        if (prometheusIsPresent) {
            Summary summary = getSummary(name, labelNames);
            Summary.Timer timer = summary.labels(labelValues).startTimer();
            return saveTimer(name, timer);
        }
        // Returns null when Prometheus is absent. summaryObserveDuration treats null or empty as a
        // no-op.
        return null;
    }

    private static String saveTimer(String name, Summary.Timer timer) {
        // For example, thread "http-1" and summary "db_query" give the key "http-1db_query".
        String target = Thread.currentThread().getName().concat(name);
        map.put(target, timer);
        return target;
    }

    /**
     * be used together with summaryStartTimer
     *
     * @param target target key
     */
    public static void summaryObserveDuration(String target) {
        if (prometheusIsPresent && !StringUtil.isNullOrEmpty(target)) {
            Summary.Timer timer = map.get(target);
            if (timer != null) {
                timer.observeDuration();
                // Removing the entry after observation records each start once. A repeated call
                // with the same key finds no timer and does nothing.
                map.remove(target);
            }
        }
    }

}
