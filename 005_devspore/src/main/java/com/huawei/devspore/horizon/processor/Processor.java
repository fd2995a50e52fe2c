/*
 * Base node of a singly linked processing chain: each node's doProcess handles a DataEvent and, if
 * it returns true, the event passes to the next node.
 */
package com.huawei.devspore.horizon.processor;

import com.huawei.devspore.horizon.DataEvent;
import com.huawei.devspore.horizon.exception.PluginException;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

/**
 * 功  能：此类为处理类的抽象类，所有处理类均继承此抽象类，此类为单链表结构 <br>
 */
public abstract class Processor {
    protected MetaDocument metaDoc;
    private String name;
    private Processor next;

    public Processor getNext() {
        return next;
    }

    public void setNext(Processor next) {
        this.next = next;
    }

    /**
     * 数据处理 依次使用下一个节点进行数据处理
     *
     * @param dataEvent 一次调用的环绕数据
     */
    public boolean process(DataEvent dataEvent) throws PluginException {
        // A false result stops the chain here and returns false, so later nodes never see the
        // event.
        if (!doProcess(dataEvent)) {
            return false;
        }
        if (null != next) {
            // Through this recursion the chain's result is true only when every node returned
            // true.
            return next.process(dataEvent);
        } else {
            return true;
        }
    }

    /**
     * 具体的处理逻辑由子类自己实现。
     *
     * @param dataEvent 一次调用的环绕数据
     */
    public abstract boolean doProcess(DataEvent dataEvent) throws PluginException;

    public String getName() {
        return name;
    }
}
