package com.huawei.devspore.datasource.exception;

/**
 * No registered implementation of a service has the wanted type.
 */
public final class ServiceProviderNotFoundException extends RuntimeException {

    /**
     * Fixed so that serialized instances stay readable while the class is unchanged.
     */
    private static final long serialVersionUID = -3730257541332863236L;

    public ServiceProviderNotFoundException(final Class<?> spiClass, final String type) {
        // The message names the service interface and the type that was looked up.
        super(String.format("No implementation class load from SPI `%s` with type `%s`.", spiClass.getName(), type));
    }
}
