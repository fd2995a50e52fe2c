/*
 * Implements the key-value client operations against an etcd v3 server through the jetcd library,
 * converting Java strings to and from UTF-8 byte sequences. Instances come only from the static
 * create factory, which resolves the request timeout and builds one jetcd Client that every
 * operation shares through a field. The synchronous calls get, put, list and del each block on
 * their future for at most that timeout. watch keeps its caller blocked in a resubscribe loop,
 * turns jetcd watch events into the program's EtcdEvent type, and replaces the shared client after
 * an EtcdException. putWithLease grants a lease, writes the key under it and then keeps the lease
 * alive asynchronously.
 */
package com.huawei.devspore.mas.etcd.v3impl;

import com.huawei.devspore.mas.etcd.AbstractClient;
import com.huawei.devspore.mas.etcd.ClientProperties;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.EtcdEvent;
import com.huawei.devspore.mas.etcd.KeyValue;

import io.etcd.jetcd.ByteSequence;
import io.etcd.jetcd.Client;
import io.etcd.jetcd.ClientBuilder;
import io.etcd.jetcd.KV;
import io.etcd.jetcd.Lease;
import io.etcd.jetcd.Watch;
import io.etcd.jetcd.common.exception.EtcdException;
import io.etcd.jetcd.kv.DeleteResponse;
import io.etcd.jetcd.kv.GetResponse;
import io.etcd.jetcd.kv.PutResponse;
import io.etcd.jetcd.lease.LeaseKeepAliveResponse;
import io.etcd.jetcd.options.GetOption;
import io.etcd.jetcd.options.PutOption;
import io.etcd.jetcd.options.WatchOption;
import io.etcd.jetcd.watch.WatchEvent;
import io.etcd.jetcd.watch.WatchResponse;
import io.grpc.stub.CallStreamObserver;
import io.netty.handler.ssl.SslContext;
import io.netty.util.CharsetUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class V3ClientImpl extends AbstractClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(V3ClientImpl.class);

    /**
     * Not final because watch closes and rebuilds it after an EtcdException; the other methods
     * read this field at call time, so after a rebuild they use the new client.
     */
    private Client client;

    /**
     * Milliseconds watch sleeps before resubscribing after a watch completes or fails; an
     * interrupt during await returns without this sleep.
     */
    private static final int RETRY_DELAY = 1000;

    /**
     * The 5000 ms default is replaced only when ClientProperties.getTimeout() is non-null, and it
     * bounds every blocking future get below.
     */
    private Long timeout = 5000L; // timeout for kv requests in milliseconds

    /**
     * Private so that instances come only from create; the effective timeout is resolved and
     * logged before the client is built, and a buildClient failure escapes this constructor as an
     * undeclared checked exception.
     */
    private V3ClientImpl(ClientProperties properties) {
        super(properties);
        if (properties.getTimeout() != null) {
            this.timeout = properties.getTimeout();
        }

        LOGGER.info("set etcdClient timeout: {} milliseconds", this.timeout);
        this.client = buildClient(properties);
    }

    /**
     * SneakyThrows lets this method rethrow IOException or GeneralSecurityException without
     * declaring them, which also applies when watch calls it inside its loop.
     */
    @SneakyThrows
    private Client buildClient(ClientProperties properties) {
        ClientBuilder clientBuilder;
        try {
            // An empty Optional leaves the builder without an SslContext, so the client connects
            // without TLS.
            Optional<SslContext> sslContext = createSslContext();
            clientBuilder = sslContext.map(value -> Client.builder().sslContext(value))
                    .orElseGet(Client::builder);
        } catch (IOException | GeneralSecurityException e) {
            // The failure is logged and then rethrown, so neither the constructor nor watch
            // continues with a half-built client.
            LOGGER.warn("Failed to create SslContext", e);
            throw e;
        }

        // Credentials are attached only when authentication is required; apart from user and
        // password, the two branches configure the builder identically.
        if (properties.isNeedAuthentication()) {
            // In debug mode waitForReady is false, so gRPC calls fail fast instead of waiting for
            // the channel to become ready.
            return clientBuilder.endpoints(properties.getEndpointsURI())
                    .user(ByteSequence.from(properties.getUserName(), CharsetUtil.UTF_8))
                    .password(ByteSequence.from(properties.getPassword(), CharsetUtil.UTF_8))
                    .retryDelay(500).retryMaxDelay(2500)
                    .connectTimeout(Duration.ofMillis(5000)) // 5s to timeout connection
                    .waitForReady(!properties.isDebugMode())
                    .build();

        }
        return clientBuilder.endpoints(properties.getEndpointsURI())
                .retryDelay(500).retryMaxDelay(2500)
                .connectTimeout(Duration.ofMillis(5000)) // 5s to timeout connection
                .waitForReady(!properties.isDebugMode())
                .build();
    }

    /**
     * The only way to obtain an instance; callers see it through the EtcdClient type.
     */
    public static EtcdClient create(ClientProperties properties) {
        return new V3ClientImpl(properties);
    }

    /**
     * Converts each event of one watch response in order and hands it to onEvent, so a response
     * with three events produces three callbacks.
     */
    private static void handleWatchResponse(WatchResponse resp, Consumer<EtcdEvent> onEvent) {
        resp.getEvents().stream()
                .map(V3ClientImpl::toEtcdEvent)
                .forEach(onEvent);
    }

    /**
     * Decodes key and value as UTF-8 and keeps the modification revision, not the create revision
     * or version.
     */
    private static KeyValue toKeyValue(io.etcd.jetcd.KeyValue kv) {
        String key = kv.getKey().toString(StandardCharsets.UTF_8);
        String value = kv.getValue().toString(StandardCharsets.UTF_8);
        return new KeyValue(key, value, kv.getModRevision());
    }

    /**
     * Any jetcd event type other than PUT or DELETE maps to UNRECOGNIZED instead of failing, so
     * the consumer still receives the key-value.
     */
    private static EtcdEvent toEtcdEvent(WatchEvent ev) {
        EtcdEvent.EventType eventType;
        switch (ev.getEventType()) {
            case PUT:
                eventType = EtcdEvent.EventType.PUT;
                break;
            case DELETE:
                eventType = EtcdEvent.EventType.DELETE;
                break;
            default:
                eventType = EtcdEvent.EventType.UNRECOGNIZED;
                break;
        }

        KeyValue keyValue = toKeyValue(ev.getKeyValue());
        return new EtcdEvent(keyValue, eventType);
    }

    /**
     * Returns the value of the first returned entry, or null when the count is zero because the
     * key is absent; future.get throws TimeoutException if no reply arrives within timeout.
     */
    @Override
    public String get(String key) throws Exception {
        ByteSequence keyBytes = ByteSequence.from(key, StandardCharsets.UTF_8);
        GetResponse resp = client.getKVClient().get(keyBytes).get(timeout, TimeUnit.MILLISECONDS);
        return resp.getCount() <= 0 ? null : resp.getKvs().get(0).getValue().toString(StandardCharsets.UTF_8);
    }

    /**
     * Returns the previous value only when the response carries a prevKv; otherwise it returns
     * null.
     */
    @Override
    public String put(String key, String value) throws Exception {
        ByteSequence keyBytes = ByteSequence.from(key, StandardCharsets.UTF_8);
        ByteSequence valueBytes = ByteSequence.from(value, StandardCharsets.UTF_8);
        PutResponse resp = client.getKVClient().put(keyBytes, valueBytes).get(timeout, TimeUnit.MILLISECONDS);
        if (resp.hasPrevKv()) {
            return resp.getPrevKv().getValue().toString(StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * Returns every key that starts with prefix, sorted by key descending; for keys /a/1 and /a/2
     * under prefix /a/, the list is /a/2 then /a/1, and it is empty when nothing matches.
     */
    @Override
    public List<KeyValue> list(String prefix) throws Exception {
        ByteSequence prefixBytes = ByteSequence.from(prefix, StandardCharsets.UTF_8);
        GetOption getOption = GetOption.builder().withSortField(GetOption.SortTarget.KEY)
                .withSortOrder(GetOption.SortOrder.DESCEND).isPrefix(true).build();

        GetResponse resp = client.getKVClient().get(prefixBytes, getOption).get(timeout, TimeUnit.MILLISECONDS);
        return resp.getKvs().stream().map(V3ClientImpl::toKeyValue).collect(Collectors.toList());
    }

    /**
     * No range option is used, so the deleted count is 0 for an absent key and 1 otherwise; the
     * long count is narrowed to int.
     */
    @Override
    public int del(String key) throws Exception {
        ByteSequence keyBytes = ByteSequence.from(key, StandardCharsets.UTF_8);
        DeleteResponse resp = client.getKVClient().delete(keyBytes).get(timeout, TimeUnit.MILLISECONDS);
        return (int) resp.getDeleted();
    }

    @Override
    public void watch(String prefix, long startIndex, Consumer<EtcdEvent> onEvent, Consumer<Throwable> onError) {
        // Negative or zero start indexes become revision 0, which etcd treats as watching from the
        // current revision.
        long nextIndex = startIndex > 0 ? startIndex : 0;

        ByteSequence prefixBytes = ByteSequence.from(prefix, StandardCharsets.UTF_8);
        WatchOption watchOption = WatchOption.builder().isPrefix(true).withRevision(nextIndex).build();
        // Loops until the calling thread is interrupted, so that thread stays blocked till then;
        // after each failure or completion it resubscribes with the same option after RETRY_DELAY.
        while (true) {
            // Each round uses a fresh latch: either the error callback or the completion callback
            // releases await, and try-with-resources then closes that watcher.
            final CountDownLatch latch = new CountDownLatch(1);
            try (Watch.Watcher ignored = client.getWatchClient().watch(prefixBytes, watchOption,
                         response -> handleWatchResponse(response, onEvent), throwable -> {
                     onError.accept(throwable);
                     latch.countDown();
                 }, latch::countDown)) {
                // Blocks the calling thread until this watch errors or completes; an interrupt
                // here lands in the InterruptedException branch.
                latch.await();
            } catch (EtcdException ex) {
                // The error is reported, then the shared client is closed and rebuilt from the
                // stored properties, so every later call goes to a new connection; if rebuilding
                // throws, that exception escapes the loop and watch.
                onError.accept(ex);
                client.close();
                client = buildClient(getProperties());
            } catch (InterruptedException ex) {
                // Interruption is the only normal way out of the loop, and it skips the retry
                // delay.
                onError.accept(ex);
                return;
            } catch (Exception ex) {
                // Other exceptions are only logged and are not passed to onError.
                LOGGER.error("watch error:", ex);
            }
            // An interrupt during this sleep escapes watch as an undeclared InterruptedException,
            // without onError being called.
            delay(RETRY_DELAY);
        }
    }

    /**
     * SneakyThrows rethrows InterruptedException from Thread.sleep without a throws clause.
     */
    @SneakyThrows
    private void delay(long time) {
        Thread.sleep(time);
    }

    @Override
    public void watchAsync(String prefix, long startIndex, Consumer<EtcdEvent> onEvent,
                           Consumer<Throwable> onError, boolean recursive) {
    }

    @Override
    public Lease getLeaseClient() {
        // Reads the current client, so after a rebuild in watch it returns the new client's lease
        // service.
        return client.getLeaseClient();
    }

    @Override
    public void putWithLease(String key, String value, long ttl) throws Exception {
        Lease leaseClient = getLeaseClient();
        leaseClient.grant(ttl).thenAccept(result -> {
            long leaseId = result.getID();
            KV kvClient = client.getKVClient();
            // Binding the key to the lease makes etcd delete the key when the lease expires.
            PutOption putOption = PutOption.builder().withLeaseId(leaseId).build();
            ByteSequence keyBytes = ByteSequence.from(key, StandardCharsets.UTF_8);
            ByteSequence valueBytes = ByteSequence.from(value, StandardCharsets.UTF_8);
            kvClient.put(keyBytes, valueBytes, putOption).
                    thenAccept(putResponse -> leaseClient.keepAlive(leaseId, new CallStreamObserver<LeaseKeepAliveResponse>() {
                        @Override
                        public boolean isReady() {
                            return false;
                        }

                        @Override
                        public void setOnReadyHandler(Runnable runnable) {

                        }

                        @Override
                        public void disableAutoInboundFlowControl() {

                        }

                        @Override
                        public void request(int i) {

                        }

                        @Override
                        public void setMessageCompression(boolean b) {

                        }

                        @Override
                        public void onNext(LeaseKeepAliveResponse leaseKeepAliveResponse) {
                            // The lease id is logged in hex together with the TTL returned by the
                            // renewal.
                            LOGGER.debug("[{} renew lease succeed, ttl: {}]",
                                    Long.toHexString(leaseId), leaseKeepAliveResponse.getTTL());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LOGGER.error("onError", throwable);
                        }

                        @Override
                        public void onCompleted() {
                            LOGGER.debug("onCompleted");
                        }
                    }));
        });
    }
}
