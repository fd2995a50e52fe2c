/*
 * Carries out Spring's subscription changes on the running Jedis pub/sub object, so later
 * subscribes and unsubscribes use the connection that is already listening. AbstractSubscription
 * keeps the channel and pattern sets and calls these hooks.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.util.AbstractSubscription;

import redis.clients.jedis.BinaryJedisPubSub;

/**
 * The Subscription of a DcsConnection: channels and patterns added or removed later go through
 * the running Jedis subscription.
 */
public class DcsSubscription extends AbstractSubscription {
    private final BinaryJedisPubSub jedisPubSub;

    public DcsSubscription(MessageListener listener, BinaryJedisPubSub jedisPubSub, byte[][] channels,
            byte[][] patterns) {
        super(listener, channels, patterns);
        this.jedisPubSub = jedisPubSub;
    }

    @Override
    protected void doClose() {
        // Only the kinds that still have entries are unsubscribed; a no-argument unsubscribe drops
        // every channel.
        if (!getChannels().isEmpty()) {
            jedisPubSub.unsubscribe();
        }
        // Patterns are handled separately from channels because Redis removes them with its own
        // command.
        if (!getPatterns().isEmpty()) {
            jedisPubSub.punsubscribe();
        }
    }

    @Override
    protected void doPsubscribe(byte[]... patterns) {
        jedisPubSub.psubscribe(patterns);
    }

    @Override
    protected void doPUnsubscribe(boolean all, byte[]... patterns) {
        // all set removes every pattern with the no-argument form; otherwise only the given
        // patterns go.
        if (all) {
            jedisPubSub.punsubscribe();
        } else {
            jedisPubSub.punsubscribe(patterns);
        }
    }

    @Override
    protected void doSubscribe(byte[]... channels) {
        jedisPubSub.subscribe(channels);
    }

    @Override
    protected void doUnsubscribe(boolean all, byte[]... channels) {
        // Same rule as for patterns: all drops every channel, otherwise only the given channels.
        if (all) {
            jedisPubSub.unsubscribe();
        } else {
            jedisPubSub.unsubscribe(channels);
        }
    }
}
