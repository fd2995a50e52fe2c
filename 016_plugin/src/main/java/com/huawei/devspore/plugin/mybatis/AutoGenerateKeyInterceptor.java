/*
 * MyBatis plugin that fills key fields before an INSERT runs. It wraps the executor's update
 * method. intercept passes the command type and the parameter to setAutoGenerateKey, which ignores
 * commands other than INSERT, unwraps a list, collection or array from a Map parameter, and hands
 * each element to setKeyToField. That method sets each null AutoGenerate field declared on the
 * element's class, using the generator registered under the annotation's value; then the insert
 * proceeds. Generators live in autoGenerateMap, which the constructor seeds and
 * addAutoGenerateKeyModel extends.
 */
package com.huawei.devspore.plugin.mybatis;

import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;
import com.huawei.devspore.plugin.annotation.AutoGenerate;
import com.huawei.devspore.plugin.service.AutoGenerateKey;
import com.huawei.devspore.plugin.service.impl.DefaultAutoGenerateKey;
import com.huawei.devspore.plugin.service.impl.SnowFlakeAutoGenerateKey;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自动生成主键
 *
 */
@Intercepts({@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class})})
public class AutoGenerateKeyInterceptor implements Interceptor {
    /**
     * log
     */
    private static final Logger log = LoggerFactory.getLogger(AutoGenerateKeyInterceptor.class);

    /**
     * 自动生成类型和处理接口的map
     */
    private Map<String, AutoGenerateKey> autoGenerateMap = new HashMap<>();

    /**
     * AutoGenerateKeyInterceptor
     */
    public AutoGenerateKeyInterceptor() {
        // Seeds the two built-in generators under the PrimaryKeyType values; an annotation value
        // must match a key here or one added later.
        autoGenerateMap.put(PrimaryKeyType.UUID.value(), new DefaultAutoGenerateKey());
        autoGenerateMap.put(PrimaryKeyType.SNOWFLAKE.value(), new SnowFlakeAutoGenerateKey());
    }

    // Registers a generator under a name that AutoGenerate values can use; a name already present,
    // built-in ones included, is replaced.
    public void addAutoGenerateKeyModel(String modelName, AutoGenerateKey autoGenerateKey) {
        autoGenerateMap.put(modelName, autoGenerateKey);
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MappedStatement mappedStatement = (MappedStatement) invocation.getArgs()[0];
        SqlCommandType commandType = mappedStatement.getSqlCommandType();
        Object param = invocation.getArgs()[1];
        // Keys are filled before proceed so that the INSERT statement sees them.
        setAutoGenerateKey(commandType, param);
        return invocation.proceed();
    }

    private void setAutoGenerateKey(SqlCommandType commandType, Object param) throws IllegalAccessException {
        // Executor.update also carries UPDATE and DELETE statements, so only INSERT is touched.
        if (!commandType.equals(SqlCommandType.INSERT)) {
            return;
        }
        Object doObject;
        if (param instanceof Map) {
            Map paramMap = (Map) param;
            // Batch inserts arrive as a Map. The keys list, collection and array are tried in that
            // order, and a Map with none of them is treated as the object itself.
            if (paramMap.containsKey("list")) {
                doObject = paramMap.get("list");
            } else if (paramMap.containsKey("collection")) {
                doObject = paramMap.get("collection");
            } else if (paramMap.containsKey("array")) {
                doObject = paramMap.get("array");
            } else {
                doObject = param;
            }
        } else {
            doObject = param;
        }
        if (Objects.isNull(doObject)) {
            return;
        }
        // Each element of a List or array is filled separately; any other object is filled as one.
        if (doObject instanceof List) {
            for (Object data : (List) doObject) {
                setKeyToField(data);
            }
        } else if (doObject.getClass().isArray()) {
            int len = Array.getLength(doObject);
            for (int i = 0; i < len; i++) {
                setKeyToField(Array.get(doObject, i));
            }
        } else {
            setKeyToField(doObject);
        }
    }

    private void setKeyToField(Object param) throws IllegalAccessException {
        Class<?> paramClass = param.getClass();
        // getDeclaredFields covers only fields declared on the object's own class, so an annotated
        // field inherited from a superclass is not filled.
        for (Field field : paramClass.getDeclaredFields()) {
            AutoGenerate autoGenerate = field.getAnnotation(AutoGenerate.class);
            if (Objects.nonNull(autoGenerate)) {
                AutoGenerateKey autoGenerateKey = autoGenerateMap.get(autoGenerate.value());
                AccessController.doPrivileged(new PrivilegedAction<Object>() {
                    @Override
                    public Object run() {
                        try {
                            field.setAccessible(true);
                            // Only a null field is set, so a key supplied by the caller is kept. A
                            // primitive field reads as a boxed value and is never null, so it is
                            // never filled.
                            if (Objects.isNull(field.get(param))) {
                                field.set(param, autoGenerateKey.generateKey(autoGenerate.value()));
                            }
                        } catch (IllegalAccessException e) {
                            // A failure is only logged; the insert still proceeds with the field
                            // unset.
                            log.error("set autoGenerate PrimaryKey failed error:{}", e);
                        }
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public Object plugin(Object target) {
        // Plugin.wrap proxies only targets that match the Intercepts signature, which here is
        // Executor.
        return Plugin.wrap(target, this);
    }

    // No configuration properties are read.
    @Override
    public void setProperties(Properties properties) {

    }
}
