/*
 * Sleeps the calling thread each time process runs, for a base delay plus an optional random
 * jitter. The two-argument constructor enables jitter, and the one-argument constructor disables
 * it by leaving random null.
 */
package com.huawei.devspore.mas.injection;

import java.util.concurrent.ThreadLocalRandom;

public class DelayInjectionProcessor implements InjectionProcessor {
    private final int baseTimeMs;
    private int amplitudeTimeMs;
    /**
     * null means no jitter, so amplitudeTimeMs is ignored.
     */
    private ThreadLocalRandom random;

    /**
     * Without jitter, each call sleeps exactly baseTimeMs, or 0 if baseTimeMs is negative.
     */
    public DelayInjectionProcessor(int baseTimeMs) {
        this.baseTimeMs = baseTimeMs;
        this.random = null;
    }

    public DelayInjectionProcessor(final int baseTimeMs,
                                   final int amplitudeTimeMs) {
        this.baseTimeMs = baseTimeMs;
        // Zero is accepted and gives no jitter in practice; only negative amplitudes are rejected.
        if (amplitudeTimeMs < 0) {
            throw new IllegalArgumentException(String.format("delay amplitudeTimeMs must > 0, real: %s", amplitudeTimeMs));
        }
        this.amplitudeTimeMs = amplitudeTimeMs;
        this.random = ThreadLocalRandom.current();
    }

    @Override
    public int getOrder() {
        // Order 0 sorts ahead of processors that keep the default order of Integer.MAX_VALUE.
        return 0;
    }

    @Override
    public void process() {
        // For base 100 and amplitude 20, nextInt(41) yields 0 to 40, so the offset is -20 to 20
        // and the sleep is 80 to 120 ms.
        int addTimeMs = (random == null ? 0 :
                random.nextInt(2 * amplitudeTimeMs + 1) - amplitudeTimeMs);
        // Clamped so that a negative base plus offset never reaches Thread.sleep.
        int sleepTimeMs = Math.max(0, baseTimeMs + addTimeMs);
        // sleep time
        try {
            Thread.sleep(sleepTimeMs);
        } catch (InterruptedException e) {
            // Interruption surfaces as the unchecked InjectionException, so inject callers need no
            // checked handling.
            throw new InjectionException("DelayInjectionProcessor interrupt", e);
        }
    }
}
