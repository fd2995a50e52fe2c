/*
 * Every second, publishes the cluster's active source name as the tag of the gauge
 * "active.mongodb.source" with constant value 1. When the active source changes, the previous
 * gauge is removed and a new one is registered.
 */
package com.huawei.devspore.mas.mongo.spring.boot.actuator;

import com.huawei.devspore.mas.mongo.core.client.Cluster;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class DdsMonitor {

    @Autowired
    MeterRegistry registry;


    @Autowired
    private Cluster cluster;

    /**
     * fixedRate is in milliseconds, so this runs once per second.
     */
    @Scheduled(fixedRate = 1000)
    public void init() {
        List<Tag> tags = new ArrayList<>();
        tags.add(Tag.of("active_source", cluster.getActive()));
        Gauge gaugeActive = registry.find("active.mongodb.source")
                .tags(tags).gauge();
        // A null result means the active source changed or this is the first run; otherwise
        // nothing is done.
        if (gaugeActive == null) {
            Gauge gaugeToRemove = registry.find("active.mongodb.source")
                    .gauge();
            if (gaugeToRemove != null) {
                registry.remove(gaugeToRemove);
            }
            // The value stays fixed at 1; the active_source tag carries the information.
            registry.gauge("active.mongodb.source", tags, 1, Number::doubleValue);
        }
    }

}
