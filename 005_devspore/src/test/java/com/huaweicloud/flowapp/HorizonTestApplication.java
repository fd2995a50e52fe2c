/*
 * Supplies the beans that the horizon properties name: two processors and one observer. Each
 * appends a tag and the intercepted method name to the shared CALLS list, so a test can read back
 * the order in which they ran, and the observer also keeps every event in OBSERVED.
 */
package com.huaweicloud.flowapp;

import com.huawei.devspore.horizon.DataEvent;
import com.huawei.devspore.horizon.processor.Processor;
import com.huawei.devspore.horizon.subscribe.Observer;
import com.huaweicloud.flowapp.domain.entity.Order;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Application under test: only its own package is scanned, the horizon beans come from
 * spring.factories.
 */
@SpringBootApplication
public class HorizonTestApplication {
    public static final List<String> CALLS = new ArrayList<>();

    public static final List<DataEvent> OBSERVED = new ArrayList<>();

    @Bean
    public Processor auditProcessor() {
        return new Processor() {
            @Override
            public boolean doProcess(DataEvent dataEvent) {
                CALLS.add("audit:" + dataEvent.getMethodName());
                return true;
            }
        };
    }

    @Bean
    public Processor checkProcessor() {
        return new Processor() {
            @Override
            public boolean doProcess(DataEvent dataEvent) {
                CALLS.add("check:" + dataEvent.getMethodName());
                // Takes the argument named order, which both OrderService methods declare, and
                // casts it without a null check; returning false rejects the name forbidden.
                Order order = (Order) dataEvent.getArgsMap().get("order");
                return !"forbidden".equals(order.getName());
            }
        };
    }

    @Bean
    public Observer recordingObserver() {
        return dataEvent -> {
            CALLS.add("observe:" + dataEvent.getMethodName());
            OBSERVED.add(dataEvent);
        };
    }
}
