/*
 * Adapts a Jedis binary subscription to Spring's message listener, turning each pattern or channel
 * message into a DefaultMessage. Subscribe and unsubscribe callbacks go to the listener too when
 * it implements SubscriptionListener, or to a no-op listener otherwise.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import org.springframework.data.redis.connection.DefaultMessage;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.SubscriptionListener;

import redis.clients.jedis.BinaryJedisPubSub;

/**
 * Hands the messages of a Jedis subscription to a Spring MessageListener. When the listener also
 * listens to subscription events (as the listener container's does), it is told of each channel
 * and pattern subscribed and unsubscribed.
 */
public class DcsMessageListener extends BinaryJedisPubSub {
    /**
     * Receives every message, whether from a channel or from a pattern.
     */
    private final MessageListener listener;

    /**
     * Never null: either the listener itself or the no-op listener.
     */
    private final SubscriptionListener subscriptionListener;

    public DcsMessageListener(MessageListener listener) {
        this.listener = listener;
        // The no-op fallback lets the four subscription callbacks call through without a null
        // check.
        this.subscriptionListener = listener instanceof SubscriptionListener
                ? (SubscriptionListener) listener : SubscriptionListener.NO_OP_SUBSCRIPTION_LISTENER;
    }

    @Override
    public void onMessage(byte[] channel, byte[] message) {
        // A channel message has no pattern, so null is passed as the pattern.
        listener.onMessage(new DefaultMessage(channel, message), null);
    }

    @Override
    public void onPMessage(byte[] pattern, byte[] channel, byte[] message) {
        // The matching pattern is passed along, so the listener can tell which pattern delivered
        // the message.
        listener.onMessage(new DefaultMessage(channel, message), pattern);
    }

    @Override
    public void onSubscribe(byte[] channel, int subscribedChannels) {
        // The count is the number of subscriptions that are open after this event, as Jedis
        // reports it.
        subscriptionListener.onChannelSubscribed(channel, subscribedChannels);
    }

    @Override
    public void onUnsubscribe(byte[] channel, int subscribedChannels) {
        subscriptionListener.onChannelUnsubscribed(channel, subscribedChannels);
    }

    @Override
    public void onPSubscribe(byte[] pattern, int subscribedChannels) {
        subscriptionListener.onPatternSubscribed(pattern, subscribedChannels);
    }

    @Override
    public void onPUnsubscribe(byte[] pattern, int subscribedChannels) {
        subscriptionListener.onPatternUnsubscribed(pattern, subscribedChannels);
    }
}
