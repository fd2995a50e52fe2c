/*
 * Fans a DataEvent out to the registered Observer instances in registration order;
 * DefaultPluginBuilder registers them from configuration, and the MetaDocument is kept alongside.
 */
package com.huawei.devspore.horizon.subscribe;

import com.huawei.devspore.horizon.DataEvent;
import com.huawei.devspore.horizon.exception.PluginException;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功  能：此类表示消息生产者，将解析好的数据进行通知 <br>
 * 内容摘要：观察者模式，将DataEvent通知多个订阅者
 */
public class Notifier {
    private static final Logger log = LoggerFactory.getLogger(Notifier.class);
    private final List<Observer> observers = new LinkedList<>();
    private final MetaDocument metaDoc;

    public Notifier(MetaDocument metaDoc) {
        this.metaDoc = metaDoc;
    }

    /**
     * Returns this so registrations can be chained.
     */
    public synchronized Notifier registerSubscriber(Observer observer) {
        observers.add(observer);
        return this;
    }

    public void subscribe(DataEvent dataEvent) throws PluginException {
        // Iteration is not synchronized with registerSubscriber, and an exception from one
        // observer stops delivery to the remaining ones.
        for (Observer observer : observers) {
            observer.observe(dataEvent);
        }
    }

    public List<Observer> getObservers() {
        return observers;
    }
}
