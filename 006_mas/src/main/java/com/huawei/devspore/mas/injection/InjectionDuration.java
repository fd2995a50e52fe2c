/*
 * Tracks a repeating cycle that starts at construction, in which the first duration seconds of
 * each duration-plus-interval period count as active.
 */
package com.huawei.devspore.mas.injection;

import java.util.concurrent.TimeUnit;

public class InjectionDuration {
    private final int duration;
    private final int total;
    private final long startTimeMs;

    public InjectionDuration(int duration, int interval) {
        this.duration = duration;
        this.total = interval + duration;
        this.startTimeMs = System.currentTimeMillis();
    }

    boolean checkActive() {
        // A zero total means injection is always active, which also avoids a modulo by zero.
        if (this.total == 0) {
            return true;
        }
        // For duration 10 and interval 20, total is 30; at 45 s elapsed, 45 % 30 = 15 is inactive,
        // and at 70 s, 10 is active because the comparison includes the boundary.
        long active = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.startTimeMs) % this.total);
        return active <= this.duration;
    }
}
