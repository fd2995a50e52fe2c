/*
 * Turns an annotated call, given as an aspect join point and its Extension annotation, into a
 * DataEvent; entry runs it through the plugins' processor chain and exit hands it to the plugins'
 * publisher. Both methods read the current plugins from the builder on every call. exit reuses the
 * event passed in and rebuilds one only when it is null. Building records the method, class and
 * named arguments. When either context property is enabled, it also asks the proxy factory for the
 * repository to load the stored record by id and clones the argument object as the target.
 */
package com.huawei.devspore.horizon;

import com.huawei.devspore.core.model.BeanCloneable;
import com.huawei.devspore.horizon.annotation.Extension;
import com.huawei.devspore.horizon.exception.PluginException;
import com.huawei.devspore.horizon.factory.PluginBuilder;
import com.huawei.devspore.horizon.factory.Plugins;
import com.huawei.devspore.horizon.processor.Processor;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;

/**
 * 注解切面对接实现
 **/
@Component
public class HorizonBridge {
    private static final Logger log = LoggerFactory.getLogger(HorizonBridge.class);

    /**
     * 是否获取源数据
     */
    @Value("${devspore.horizon.origin-context:false}")
    private boolean originContext;

    /**
     * 是否获取目标数据
     */
    @Value("${devspore.horizon.target-context:false}")
    private boolean targetContext;

    /**
     * 插件模板
     */
    @Autowired
    private PluginBuilder pluginBuilder;

    /**
     * Repository代理工厂
     */
    @Autowired
    private RepositoryProxyFactory repositoryProxyFactory;

    /**
     * 运行入口：执行处理器
     *
     * @param joinPoint   aop连接点
     * @param extension Extension注解
     * @return 宙平面事件
     * @throws PluginException plugin 异常
     */
    @Nullable
    public DataEvent entry(ProceedingJoinPoint joinPoint, Extension extension) throws PluginException {
        // With no plugins or no processor chain, nothing is processed and null is returned.
        final Plugins plugins = pluginBuilder.getPlugins();
        if (Objects.isNull(plugins) || Objects.isNull(plugins.processorChain())) {
            return null;
        }

        final DataEvent dataEvent = buildDataEvent(plugins.getMetaDocument(), joinPoint, extension);
        final Processor processor = plugins.processorChain();
        // A false result from the chain aborts with a PluginException naming the processor class
        // and the intercepted class and method.
        if (dataEvent != null && !processor.process(dataEvent)) {
            throw new PluginException(String.format(Locale.ROOT, "Processor %s process %s:%s failed.",
                    processor.getClass().getName(), dataEvent.getClassName(), dataEvent.getMethodName()));
        }

        return dataEvent;
    }

    /**
     * 退出处理：分发事件
     *
     * @param dataEvent 宙平面事件
     * @param joinPoint aop连接点
     * @param extension Extension注解
     * @throws PluginException plugin异常
     */
    public void exit(@Nullable DataEvent dataEvent, ProceedingJoinPoint joinPoint, Extension extension) throws PluginException {
        // Without a publisher nothing is published, even if entry already built and processed an
        // event.
        final Plugins plugins = pluginBuilder.getPlugins();
        if (Objects.isNull(plugins) || Objects.isNull(plugins.publisher())) {
            return;
        }

        // A null event, which entry returns when no processor chain exists, is rebuilt here so the
        // publisher still receives one.
        if (dataEvent == null) {
            dataEvent = buildDataEvent(plugins.getMetaDocument(), joinPoint, extension);
        }

        if (dataEvent != null) {
            plugins.publisher().subscribe(dataEvent);
        }
    }

    @Nullable
    private DataEvent buildDataEvent(MetaDocument metaDocument, ProceedingJoinPoint joinPoint, Extension extension) throws PluginException {
        final DataEvent dataEvent = new DataEvent()
                .setMetaDocument(metaDocument)
                .setOperation(extension.operation())
                .setSourceName(extension.name());

        // 接口名
        if (joinPoint.getSignature() instanceof MethodSignature) {
            // Method name and arguments are filled only when the signature is a method signature.
            dataEvent.setMethodName(((MethodSignature) joinPoint.getSignature()).getMethod().getName());
            dataEvent.setArgsMap(getArgsMap((MethodSignature) joinPoint.getSignature(), joinPoint));
        }

        // 类名
        dataEvent.setClassName(joinPoint.getTarget().getClass().getName());

        // With both properties at their default false, no repository lookup is made and id,
        // originDo and targetDo stay null.
        if (!(originContext || targetContext)) {
            return dataEvent;
        }

        // 查询源数据及复制目标数据
        final RepositoryProxy repositoryProxy = repositoryProxyFactory.getRepositoryProxy(metaDocument, extension.name());
        if (repositoryProxy == null) {
            return dataEvent;
        }

        // 设置上下文
        switch (extension.operation()) {
            case DELETE:
                // The id is read from the argument named after the BO argument name plus "Id", e.g.
                // "orderId". If that argument is missing the id is null.
                dataEvent.setId(dataEvent.getArgsMap().get(dataEvent.getBoNameArgument() + "Id"));
                setOriginDo(repositoryProxy, dataEvent);
                break;
            // Update and custom calls capture both the stored record by id and a clone of the
            // argument object.
            case UPDATE:
            case CUSTOM:
                dataEvent.setId(dataEvent.getArgsMap().get(dataEvent.getBoNameArgument() + "Id"));
                setOriginDo(repositoryProxy, dataEvent);
                setTargetDo(dataEvent);
                break;
            // Create has no existing id, so only the target clone is taken.
            case CREATE:
                setTargetDo(dataEvent);
                break;
            // VIEW and the batch operations get no context.
            default:
        }
        return dataEvent;
    }

    /**
     * Does nothing unless targetContext is on, so an UPDATE with only originContext enabled gets
     * no target.
     */
    private void setTargetDo(DataEvent dataEvent) {
        if (targetContext) {
            dataEvent.setTargetDo(cloneTarget(dataEvent));
        }
    }

    /**
     * The id may be null when no matching argument exists; the lookup goes through reflection and
     * its failures arrive as PluginException.
     */
    private void setOriginDo(RepositoryProxy repositoryProxy, DataEvent dataEvent) {
        if (originContext) {
            dataEvent.setOriginDo(repositoryProxy.findOneById(dataEvent.getId()));
        }
    }

    @NonNull
    private Object cloneTarget(@NonNull DataEvent dataEvent) throws PluginException {
        // The argument named by the lower-cased name, e.g. "order", is taken as the object; it
        // must implement BeanCloneable or the cast throws ClassCastException.
        final Object targetDo = dataEvent.getArgsMap().get(dataEvent.getBoNameArgument());
        if (targetDo == null) {
            throw new PluginException("Cannot find DO in ArgsMap.");
        }
        final BeanCloneable beanCloneable = (BeanCloneable) targetDo;
        return beanCloneable.cloneBean();
    }

    private Map<String, Object> getArgsMap(MethodSignature ms, ProceedingJoinPoint joinPoint) {
        Map<String, Object> argsMap = new LinkedHashMap<>();
        final String[] paramNames = ms.getParameterNames();
        // Null or empty parameter names yield an empty map; otherwise names and values pair by
        // position, and LinkedHashMap keeps declaration order.
        if ((null == paramNames) || (0 == paramNames.length)) {
            return argsMap;
        }
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < paramNames.length; i++) {
            argsMap.put(paramNames[i], args[i]);
        }
        return argsMap;
    }

}
