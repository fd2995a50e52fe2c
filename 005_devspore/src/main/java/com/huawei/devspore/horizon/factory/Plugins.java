/*
 * Holds what DefaultPluginBuilder produces: the head of the processor chain, the Notifier for
 * observers and the parsed MetaDocument. Setters fill it during building and the three accessors
 * hand these out; processorChain returns null when no processors were configured.
 */
package com.huawei.devspore.horizon.factory;

import com.huawei.devspore.horizon.processor.Processor;
import com.huawei.devspore.horizon.subscribe.Notifier;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

/**
 * 功  能：插件类 <br>
 * 内容摘要：实例化此对象后，可通过此对象获取  消息生产者 消息订阅者(链表入口) metadata的MetaDocument对象
 */
public class Plugins {
    /**
     * Only the first processor is held; the rest are reached through its next links.
     */
    private Processor processor;
    private Notifier pub;
    private MetaDocument metaDoc;

    public void setProcessor(Processor processor) {
        this.processor = processor;
    }

    public void setPub(Notifier pub) {
        this.pub = pub;
    }

    public void setMetaDoc(MetaDocument metaDoc) {
        this.metaDoc = metaDoc;
    }

    /**
     * 返回处理链的根节点。
     *
     * @return Processor
     */
    public Processor processorChain() {
        return processor;
    }

    /**
     * 返回发布者
     *
     * @return Notifier
     */
    public Notifier publisher() {
        return pub;
    }

    /**
     * 返回元数据
     *
     * @return MetaDocument
     */
    public MetaDocument getMetaDocument() {
        return metaDoc;
    }
}
