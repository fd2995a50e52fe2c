/*
 * Drives OrderService's @Extension methods through the horizon interception set up by the
 * properties. auditProcessor and checkProcessor run before the method in the listed order,
 * recordingObserver runs after it, and the origin and target contexts are on, so each event
 * carries the stored object and the incoming one. Results are read back from
 * HorizonTestApplication's static lists, and a last test checks the key generator.
 */
package com.huaweicloud.flowapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.core.keygen.AutoGeneratorKey;
import com.huawei.devspore.horizon.DataEvent;
import com.huawei.devspore.horizon.Operation;
import com.huawei.devspore.horizon.exception.PluginException;
import com.huaweicloud.flowapp.domain.entity.Order;
import com.huaweicloud.flowapp.infra.repository.OrderRepository;
import com.huaweicloud.flowapp.service.OrderService;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = {
    "devspore.horizon.processors=auditProcessor,checkProcessor",
    "devspore.horizon.observers=recordingObserver",
    "devspore.horizon.origin-context=true",
    "devspore.horizon.target-context=true"})
class HorizonDataEventTest {
    @Autowired
    private OrderService orderService;

    @Autowired
    private OrderRepository repository;

    @Autowired
    private AutoGeneratorKey<Object, Date> autoGeneratorKey;

    // The static lists outlive each test, so they are emptied first; otherwise index 0 of OBSERVED
    // could be an earlier test's event.
    @BeforeEach
    void reset() {
        HorizonTestApplication.CALLS.clear();
        HorizonTestApplication.OBSERVED.clear();
    }

    @Test
    void updateRunsProcessorsBeforeAndObserversAfterWithStoredAndTargetObjects() {
        repository.save(new Order("o1", "old"));

        orderService.updateOrder("o1", new Order(null, "new"));

        assertEquals(Arrays.asList("audit:updateOrder", "check:updateOrder", "observe:updateOrder"),
            HorizonTestApplication.CALLS);
        DataEvent event = HorizonTestApplication.OBSERVED.get(0);
        assertEquals(Operation.UPDATE, event.getOperation());
        assertEquals(OrderService.class.getName(), event.getClassName());
        assertEquals("o1", event.getId());
        // The origin is the row stored before the call, still holding the old name, which the
        // repository hands out as a copy.
        assertEquals(new Order("o1", "old"), event.getOriginDo());
        // the target is the argument as it came in, before the method changed it
        assertEquals(new Order(null, "new"), event.getTargetDo());
        assertEquals("new (saved)", repository.findOrderById("o1").getName());
    }

    @Test
    void processorReturningFalseStopsTheCallAndTheChain() {
        // checkProcessor returns false for the name forbidden; the call then throws
        // PluginException, the observer is never reached and nothing is saved.
        assertThrows(PluginException.class, () -> orderService.createOrder(new Order("o2", "forbidden")));

        assertEquals(Arrays.asList("audit:createOrder", "check:createOrder"), HorizonTestApplication.CALLS);
        assertNull(repository.findOrderById("o2"));
    }

    @Test
    void createCarriesOnlyTheTarget() {
        orderService.createOrder(new Order("o3", "fresh"));

        DataEvent event = HorizonTestApplication.OBSERVED.get(0);
        // A create has no stored row to load, so only the target object is set.
        assertNull(event.getOriginDo());
        assertEquals(new Order("o3", "fresh"), event.getTargetDo());
    }

    @Test
    void autoGeneratorKeyGivesIncreasingKeysWithTheirTime() {
        long before = System.currentTimeMillis();
        String first = autoGeneratorKey.generateKey(null);
        String second = autoGeneratorKey.generateKey(null);

        // Keys are decimal strings that must grow from call to call, and the time read back from
        // the second key must fall between the start of the test and now.
        assertTrue(Long.parseLong(second) > Long.parseLong(first));
        long time = autoGeneratorKey.getTimestamp(second).getTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }
}
