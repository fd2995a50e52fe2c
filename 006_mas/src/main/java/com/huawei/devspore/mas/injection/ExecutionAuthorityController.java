/*
 * Makes a random yes/no decision that is true for about the configured percentage of calls, with
 * the percentage clamped to 0..100.
 */
package com.huawei.devspore.mas.injection;

import java.util.concurrent.ThreadLocalRandom;

public class ExecutionAuthorityController {
    private final int percentage;
    private final ThreadLocalRandom random;

    ExecutionAuthorityController(final int percentage) {
        this.percentage = percentage < 0 ? 0 : (percentage > 100 ? 100 : percentage);
        this.random = ThreadLocalRandom.current();
    }

    boolean getExecutionAuthority() {
        // nextInt(100) yields 0 to 99, so percentage 30 is true for 30 of 100 values, 0 is never
        // true and 100 is always true.
        return this.random.nextInt(100) < percentage;
    }
}
