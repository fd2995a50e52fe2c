/*
 * Checks InjectionManagement against properties built by one helper. A full injection must give
 * the delay and then an InjectionException wrapping the registered exception type. A zero
 * percentage, an inactive switch or an inactive delay must give nothing, and one test expects
 * injection to stop once the configured window has passed.
 */
package com.huawei.devspore.mas.injection;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.injection.properties.DelayInjection;
import com.huawei.devspore.mas.injection.properties.ExceptionInjection;
import com.huawei.devspore.mas.injection.properties.InjectionProperties;

import java.util.List;

import org.junit.jupiter.api.Test;

class InjectionManagementTest {

    /**
     * Builds active properties with an active exception injection; a delay block is added only
     * when delayMs is above zero, so passing 0 leaves delay injection unset.
     */
    private static InjectionProperties properties(int percentage, int duration, int interval, int delayMs) {
        InjectionProperties properties = new InjectionProperties();
        properties.setActive(true);
        properties.setPercentage(percentage);
        properties.setDuration(duration);
        properties.setInterval(interval);
        ExceptionInjection exceptionInjection = new ExceptionInjection();
        exceptionInjection.setActive(true);
        properties.setExceptionInjection(exceptionInjection);
        if (delayMs > 0) {
            DelayInjection delay = new DelayInjection();
            delay.setActive(true);
            delay.setTimeMs(delayMs);
            properties.setDelayInjection(delay);
        }
        return properties;
    }

    @Test
    void injectsTheConfiguredDelayAndException() {
        // Percentage 100 means the single call must both wait 300 ms and throw.
        InjectionManagement management = new InjectionManagement(properties(100, 10, 10, 300));
        management.addExceptionClass(List.of(IllegalStateException.class));
        long start = System.currentTimeMillis();
        InjectionException thrown = assertThrows(InjectionException.class, management::inject);
        // The elapsed wall-clock time has to cover the 300 ms delay that comes before the
        // exception.
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertInstanceOf(IllegalStateException.class, thrown.getCause());
    }

    @Test
    void zeroPercentOrInactiveInjectsNothing() {
        InjectionManagement never = new InjectionManagement(properties(0, 10, 10, 0));
        never.addExceptionClass(List.of(IllegalStateException.class));
        assertDoesNotThrow(never::inject);

        InjectionProperties off = properties(100, 10, 10, 0);
        off.setActive(false);
        assertDoesNotThrow(new InjectionManagement(off)::inject);
    }

    @Test
    void injectsOnlyWithinTheDutyCycle() throws InterruptedException {
        // With duration 0 and interval 60, the test expects injection on the first call and none
        // 1100 ms later.
        InjectionManagement management = new InjectionManagement(properties(100, 0, 60, 0));
        management.addExceptionClass(List.of(IllegalStateException.class));
        assertThrows(InjectionException.class, management::inject);
        Thread.sleep(1100);
        assertDoesNotThrow(management::inject);
    }

    @Test
    void unsetDurationAndIntervalInjectAllTheTime() {
        // With both duration and interval at 0, the test expects injection on the first call.
        InjectionManagement management = new InjectionManagement(properties(100, 0, 0, 0));
        management.addExceptionClass(List.of(IllegalStateException.class));
        assertThrows(InjectionException.class, management::inject);
    }

    @Test
    void aDelaySwitchedOffDelaysNothing() {
        // No exception class is registered, and the call is made without expecting a throw; with
        // the delay switched off it must return in under 300 ms.
        InjectionProperties properties = properties(100, 10, 10, 300);
        properties.getDelayInjection().setActive(false);
        InjectionManagement management = new InjectionManagement(properties);
        long start = System.currentTimeMillis();
        management.inject();
        assertTrue(System.currentTimeMillis() - start < 300);
    }
}
