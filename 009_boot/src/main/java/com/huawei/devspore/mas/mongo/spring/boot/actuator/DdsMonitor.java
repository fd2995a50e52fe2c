/*
 * Publishes which MongoDB source the cluster router reports as active, as a gauge named
 * active.mongodb.source. The gauge's value is fixed at 1 and its active_source tag carries the
 * source name. The check runs once a second.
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

/**
 * dds monitor
 */
@Component
@EnableScheduling
public class DdsMonitor {
    @Autowired
    MeterRegistry registry;
    @Autowired
    private Cluster cluster;

    @Scheduled(fixedRate = 1000L)
    public void init(){
        List<Tag> tags = new ArrayList<>();
        tags.add(Tag.of("active_source", cluster.getRouter().getActive()));
        // A gauge already tagged with the current active source means nothing changed, so this run
        // does nothing.
        Gauge gaugeActive = registry.find("active.mongodb.source").tags(tags).gauge();
        if(gaugeActive == null){
            // The source has switched, so a lookup by name alone finds the gauge still tagged with
            // the old source, and that series is removed before the new one is registered.
            Gauge gaugeToRemove = registry.find("active.mongodb.source").gauge();
            if(gaugeToRemove != null) {
                registry.remove(gaugeToRemove);
            }
            // The value is the constant 1; the tag, not the number, tells which source is active.
            registry.gauge("active.mongodb.source", tags, 1, Number::doubleValue);
        }
    }
}
