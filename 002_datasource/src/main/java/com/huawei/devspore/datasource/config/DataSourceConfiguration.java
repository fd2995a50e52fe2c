/*
 * Describes one data source by its implementing class name, an optional YAML file and a map of
 * properties, and turns that description into a live DataSource. createDataSource sends the two
 * sharding class names to ShardingDatasourceBuilder with the YAML file. It builds any other class
 * through its no-argument constructor and applies each property through a setter found by
 * reflection. The result then passes through the first registered decorator whose type matches its
 * class. assign lets a registered amend service rewrite this configuration from a remote one.
 * toString renders the properties as JSON without username or password.
 */
package com.huawei.devspore.datasource.config;

import static com.google.common.base.CaseFormat.LOWER_CAMEL;
import static com.google.common.base.CaseFormat.LOWER_HYPHEN;
import static com.google.common.base.CaseFormat.UPPER_CAMEL;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Joiner;
import com.google.common.collect.Sets;
import com.huawei.devspore.datasource.config.datasource.DataSourceParameterDecorator;
import com.huawei.devspore.datasource.config.datasource.ShardingDatasourceBuilder;
import com.huawei.devspore.datasource.config.datasource.amend.DataSourceParameterAmend;
import com.huawei.devspore.datasource.spi.NewInstanceServiceLoader;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import javax.sql.DataSource;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data source configuration.
 */
public class DataSourceConfiguration implements Configuration {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(DataSourceConfiguration.class);
    
    private static final String SET_METHOD_PREFIX = "set";
    
    /**
     * Properties with these names are never passed to a setter when the data source is built.
     */
    private static final Collection<String> SKIPPED_PROPERTY_NAMES = Sets.newHashSet("loginTimeout");
    
    static {
        // Registering both service interfaces when the class loads lets
        // findDataSourceParameterAmend and findParameterDecorator look up their implementations
        // through NewInstanceServiceLoader.
        NewInstanceServiceLoader.register(DataSourceParameterDecorator.class);
        NewInstanceServiceLoader.register(DataSourceParameterAmend.class);
    }
    
    @Getter
    @Setter
    private String type;

    @Getter
    @Setter
    private String ymlFile;
    
    /**
     * Kept in insertion order, so setters are invoked in the order the properties were supplied.
     */
    @JsonIgnore
    @Getter
    @Setter
    private Map<String, Object> props = new LinkedHashMap<>();

    public DataSourceConfiguration(String type) {
        this.type = type;
    }

    public DataSourceConfiguration(String type, String ymlFile) {
        this.type = type;
        this.ymlFile = ymlFile;
    }
    
    /**
     * Assign with new data source configuration.
     *
     * @param remoteConfiguration remote data source configuration
     * @return updated data source configuration
     */
    public DataSourceConfiguration assign(final RemoteDataSourceConfiguration remoteConfiguration) {
        // When no amend service declares this type, the configuration is returned unchanged.
        // Otherwise the value from modify is returned, cast back to DataSourceConfiguration.
        Optional<DataSourceParameterAmend> dataSourceParameterAmend = findDataSourceParameterAmend(type);
        return dataSourceParameterAmend.isPresent()
                ? (DataSourceConfiguration) dataSourceParameterAmend.get().modify(this, remoteConfiguration)
                : this;
    }

    private Optional<DataSourceParameterAmend> findDataSourceParameterAmend(final String type) {
        // The first registered amend whose type string equals this type exactly is chosen.
        return NewInstanceServiceLoader.newServiceInstances(DataSourceParameterAmend.class)
                .stream().filter(each -> each.getType().equals(type)).findFirst();
    }

    /**
     * Create data source.
     *
     * @return completed data source
     */
    @SneakyThrows(ClassNotFoundException.class)
    public Optional<DataSource> createDataSource() {
        // An unknown class name is logged and rethrown as ClassNotFoundException, undeclared
        // because of SneakyThrows. Any other exception is logged and turns into an empty Optional,
        // for example a missing no-argument constructor or a NumberFormatException raised while
        // converting a property.
        try {
            DataSource result = null;
            // The two sharding class names are matched exactly; they are built from ymlFile alone
            // and ignore props.
            if (type.equals("org.apache.shardingsphere.shardingjdbc.jdbc.core.datasource.ShardingDataSource")
                    || type.equals("org.apache.shardingsphere.driver.jdbc.core.datasource.ShardingSphereDataSource")) {
                result = ShardingDatasourceBuilder.createDataSource(type, ymlFile);
            } else {
                // The named class needs a public no-argument constructor and must implement
                // DataSource, or the cast fails and the result is empty.
                result = (DataSource) Class.forName(type).getConstructor().newInstance();
                for (Map.Entry<String, Object> entry : props.entrySet()) {
                    if (SKIPPED_PROPERTY_NAMES.contains(entry.getKey())) {
                        continue;
                    }
                    // callSetterMethod ignores null values, so a property mapped to null leaves
                    // the data source's own default in place.
                    callSetterMethod(result, parseSetterMethodName(entry.getKey()),
                            null == entry.getValue() ? null : entry.getValue());
                }
            }

            // The decorator is chosen by the canonical class name of the created instance, so
            // sharding results can be decorated too.
            Optional<DataSourceParameterDecorator> decorator = findParameterDecorator(result);
            DataSource finalDataSource;
            if (decorator.isPresent()) {
                finalDataSource = decorator.get().decorate(result);
            } else {
                finalDataSource = result;
            }

            return Optional.of(finalDataSource);
        } catch (ClassNotFoundException ex) {
            LOGGER.error("create datasource failed, error is {}",  ex.toString());
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("create datasource failed, error is {}",  ex.getMessage(), ex);
            return Optional.empty();
        }
    }


    private Optional<DataSourceParameterDecorator> findParameterDecorator(DataSource instance) {
        return NewInstanceServiceLoader.newServiceInstances(DataSourceParameterDecorator.class)
                .stream().filter(each -> each.getType().equals(instance.getClass().getCanonicalName())).findFirst();
    }

    /**
     * A hyphenated name such as max-pool-size becomes set-max-pool-size and then setMaxPoolSize. A
     * camel-case name such as jdbcUrl becomes setJdbcUrl.
     */
    private static String parseSetterMethodName(final String propertyName) {
        return propertyName.contains("-") ? LOWER_HYPHEN.to(LOWER_CAMEL, SET_METHOD_PREFIX + "-" + propertyName)
                : Joiner.on("").join(SET_METHOD_PREFIX, LOWER_CAMEL.to(UPPER_CAMEL, propertyName));
    }
    
    private static void callSetterMethod(final DataSource dataSource, final String methodName, final Object setterValue) {
        // getMethods covers public methods, including inherited ones. Among overloads, the first
        // single-argument method with the name is taken.
        Method[] methods = dataSource.getClass().getMethods(); 
        Optional<Method> setterMethod = Arrays.stream(methods).filter(
                each -> each.getName().equals(methodName) && 1 == each.getParameterTypes().length).findFirst();
        // When no matching setter exists or the value is null, nothing is set and no warning is
        // logged.
        if (setterMethod.isPresent() && null != setterValue) {
            try {
                Method method = setterMethod.get();
                Class<?> type = method.getParameterTypes()[0];
                // Boolean, int and long parameters receive the value parsed from its string form;
                // for example 30000 becomes Long 30000 for a long setter. A non-numeric string
                // throws NumberFormatException, which is not caught here.
                if (boolean.class == type || Boolean.class == type) {
                    method.invoke(dataSource, Boolean.valueOf(setterValue.toString()));
                } else if (int.class == type || Integer.class == type) {
                    method.invoke(dataSource, Integer.parseInt(setterValue.toString()));
                } else if (long.class == type || Long.class == type) {
                    method.invoke(dataSource, Long.parseLong(setterValue.toString()));
                } else if (Collection.class == type) {
                    method.invoke(dataSource, setterValue);
                } else if (type == Properties.class) {
                    // The map is copied entry by entry into Properties. A value that is not a map
                    // leaves the setter uncalled.
                    if (setterValue instanceof Map<?, ?>) {
                        Properties properties = new Properties();
                        for (Map.Entry<String, Object> entry : ((Map<String, Object>) setterValue).entrySet()) {
                            properties.put(entry.getKey(), entry.getValue());
                        }
                        method.invoke(dataSource, properties);
                    }
                } else {
                    method.invoke(dataSource, setterValue);
                }
            } catch (final ReflectiveOperationException ex) {
                // Reflective failures are logged and creation carries on with the remaining
                // properties, including InvocationTargetException thrown from inside the setter.
                LOGGER.warn("callSetterMethod not found {} method type is {}", 
                        methodName,
                        ex.getMessage());
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Keys equal to username or password in any letter case are left out, and the copy into a
        // HashMap drops the insertion order.
        Map<String, Object> maskProps = new HashMap<>();
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            if (!entry.getKey().equalsIgnoreCase("username")
                && !entry.getKey().equalsIgnoreCase("password")) {
                maskProps.put(entry.getKey(), entry.getValue());
            }
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            sb.append(objectMapper.writeValueAsString(maskProps));
        } catch (JsonProcessingException ex) {
            // If serialisation fails, an empty string is returned.
            LOGGER.warn("translate config to string error {}", ex.getMessage());
        }
        return sb.toString();
    }
}
