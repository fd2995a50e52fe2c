package com.huawei.devspore.datasource.spi;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.ServiceLoader;

import lombok.SneakyThrows;

/**
 * Service loader that hands out new instances: {@link #register(Class)} reads the implementation
 * classes named in META-INF/services once, and each {@link #newServiceInstances(Class)} call creates
 * fresh instances of them.
 */
public final class NewInstanceServiceLoader {

    /**
     * One list of implementation classes per service, kept in the order of the first register call
     * for that service.
     */
    private static final Map<Class<?>, Collection<Class<?>>> SERVICE_MAP = new LinkedHashMap<>();

    private NewInstanceServiceLoader() {
    }

    /**
     * Register the implementations of a service.
     *
     * @param service service interface
     * @param <T>     service type
     */
    public static synchronized <T> void register(final Class<T> service) {
        Collection<Class<?>> classes = new LinkedList<>();
        // ServiceLoader creates each provider once here, but only its class is kept.
        for (T each : ServiceLoader.load(service)) {
            classes.add(each.getClass());
        }
        // A second register call for the same service rescans and replaces the earlier list, so
        // classes are not duplicated.
        SERVICE_MAP.put(service, classes);
    }

    /**
     * New instances of the registered implementations.
     *
     * @param service service interface
     * @param <T>     service type
     * @return new instances; empty when the service is not registered
     */
    @SneakyThrows(ReflectiveOperationException.class)
    public static synchronized <T> Collection<T> newServiceInstances(final Class<T> service) {
        // A service that was never registered gives an empty collection, not an error.
        Collection<Class<?>> classes = SERVICE_MAP.getOrDefault(service, Collections.emptyList());
        Collection<T> result = new LinkedList<>();
        for (Class<?> each : classes) {
            // Needs a no-argument constructor. Reflective failures are rethrown unchecked through
            // SneakyThrows.
            result.add(service.cast(each.getDeclaredConstructor().newInstance()));
        }
        return result;
    }
}
