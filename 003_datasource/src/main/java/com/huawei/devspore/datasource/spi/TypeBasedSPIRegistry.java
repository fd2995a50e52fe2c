/*
 * Resolves a service implementation by its type string. It loads instances of the given interface
 * and returns the first whose type matches case-insensitively, either wrapped in an Optional or
 * unwrapped with an exception when nothing matches.
 */
package com.huawei.devspore.datasource.spi;

import com.huawei.devspore.datasource.exception.ServiceProviderNotFoundException;

import java.util.Optional;

public final class TypeBasedSPIRegistry {
    public static <T extends TypeBasedSPI> Optional<T> findRegisteredService(final Class<T> typedSPIClass, final String type) {
        // Each call loads a new set of instances through NewInstanceServiceLoader; if several
        // share a type, the first one in the returned collection wins.
        Optional<T> serviceInstance = NewInstanceServiceLoader.newServiceInstances(typedSPIClass).stream().filter(each -> each.getType().equalsIgnoreCase(type)).findFirst();
        if (serviceInstance.isPresent()) {
            T result = serviceInstance.get();
            return Optional.of(result);
        }
        return Optional.empty();
    }

    public static <T extends TypeBasedSPI> T getRegisteredService(final Class<T> typedSPIClass, final String type) {
        Optional<T> result = findRegisteredService(typedSPIClass, type);
        if (result.isPresent()) {
            return result.get();
        }
        // No match, including a null type, ends here with an exception naming both the interface
        // and the requested type.
        throw new ServiceProviderNotFoundException(typedSPIClass, type);
    }
}
