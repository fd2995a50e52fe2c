/*
 * Builds one Plugins instance from metadata.json and two comma-separated Spring properties. The
 * metadata is parsed into a MetaDocument, the processor bean names are linked into a chain, and
 * the observer bean names are registered on a Notifier that holds the same MetaDocument. The
 * result is built on the first request and cached for later calls.
 */
package com.huawei.devspore.horizon.factory;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.coral.util.FileTools;
import com.huawei.devspore.horizon.processor.Processor;
import com.huawei.devspore.horizon.subscribe.Notifier;
import com.huawei.devspore.horizon.subscribe.Observer;
import com.huawei.devspore.horizon.util.SpringContextUtil;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 功  能：通过application.yaml、metadata.json文件构建插件的默认工厂 <br>
 */
@Component
public class DefaultPluginBuilder implements PluginBuilder {
    private static final Logger log = LoggerFactory.getLogger(DefaultPluginBuilder.class);
    /**
     * Both properties default to empty, in which case no chain or no observers are set up.
     */
    @Value("${devspore.horizon.processors:}")
    private String processors;
    @Value("${devspore.horizon.observers:}")
    private String observers;
    private ObjectMapper objectMapper = new ObjectMapper();
    private Plugins plugins = null;

    /**
     * Synchronized so that concurrent first callers build only once; if building returns null the
     * field stays null and the next call tries again.
     */
    @Override
    public synchronized Plugins getPlugins() {
        if (plugins == null) {
            plugins = buildPlugins();
        }
        return plugins;
    }

    @Nullable
    private Plugins buildPlugins() {
        Plugins plugins = new Plugins();
        try {
            //解析metadata.json 获取MetaDocument对象
            plugins.setMetaDoc(objectMapper.readValue(FileTools.readResourceFile("metadata.json"),
                    MetaDocument.class));
        } catch (JsonProcessingException e) {
            log.error("read file occur exception");
            // A parse failure yields null Plugins rather than an exception, so callers of
            // getPlugins must handle null.
            return null;
        }
        plugins.setProcessor(parseProcessors());
        Notifier notifier = new Notifier(plugins.getMetaDocument());
        parseObservers(notifier);
        plugins.setPub(notifier);
        return plugins;
    }

    private Processor parseProcessors() {
        if (!StringUtils.hasText(processors)) {
            //无Processor时直接返回
            return null;
        }
        // Splits on commas only, so each piece, surrounding spaces included, is passed to getBean
        // as a bean name together with the expected type.
        String[] strs = processors.split(",");
        List<Processor> processorList = new ArrayList<>();
        for (String processorClassName : strs) {
            Processor processor = SpringContextUtil.getBean(processorClassName, Processor.class);
            processorList.add(processor);
        }
        //对获得的Processor列表串联
        return buildProcessorChain(processorList);
    }

    private void parseObservers(Notifier notifier) {
        if (!StringUtils.hasText(observers)) {
            //无Observer时直接返回
            return;
        }

        String[] strs = observers.split(",");
        for (String observerClassName : strs) {
            Observer processor = SpringContextUtil.getBean(observerClassName, Observer.class);
            // Observers are registered in the order listed, which is the order Notifier later
            // calls them.
            notifier.registerSubscriber(processor);
        }
    }

    /**
     * 对含有processor列表的集合构建单链表，处理时依次单链表处理。
     *
     * @param processors 已含属性的单个processor组成列表
     * @return 返回列表中的第一个Processor的引用。
     */
    private Processor buildProcessorChain(List<Processor> processors) {
        if (processors == null || processors.size() == 0) {
            return null;
        }

        Processor root = null;
        Processor father = null;

        // Example: for [A, B, C], A becomes root, then A.next is set to B and B.next to C; C keeps
        // whatever next it already had, and A is returned.
        for (int i = 0; i < processors.size(); i++) {
            if (i == 0) {
                root = processors.get(i);
                father = root;
            } else {
                Processor current = processors.get(i);
                father.setNext(current);
                father = current;
            }
        }

        return root;
    }
}
