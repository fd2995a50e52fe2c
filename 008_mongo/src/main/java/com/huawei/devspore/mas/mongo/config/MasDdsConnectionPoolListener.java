/*
 * Keeps two live counts for one named driver pool from its events. Open connections go up on
 * create and down on close, and checked-out ones go up on check-out and down on check-in;
 * getPoolInfo reports both with the name.
 */
package com.huawei.devspore.mas.mongo.config;

import com.mongodb.event.ConnectionCheckedInEvent;
import com.mongodb.event.ConnectionCheckedOutEvent;
import com.mongodb.event.ConnectionClosedEvent;
import com.mongodb.event.ConnectionCreatedEvent;
import com.mongodb.event.ConnectionPoolListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the open and checked-out connections of one named client's pool.
 */
public class MasDdsConnectionPoolListener implements ConnectionPoolListener {

    private final String name;

    /**
     * Atomic, since pool events may arrive from several threads at once.
     */
    private final AtomicInteger size = new AtomicInteger();

    private final AtomicInteger checkedOut = new AtomicInteger();

    public MasDdsConnectionPoolListener(String name) {
        this.name = name;
    }

    @Override
    public void connectionCreated(ConnectionCreatedEvent event) {
        size.incrementAndGet();
    }

    @Override
    public void connectionClosed(ConnectionClosedEvent event) {
        size.decrementAndGet();
    }

    @Override
    public void connectionCheckedOut(ConnectionCheckedOutEvent event) {
        checkedOut.incrementAndGet();
    }

    @Override
    public void connectionCheckedIn(ConnectionCheckedInEvent event) {
        checkedOut.decrementAndGet();
    }

    public String getPoolInfo() {
        // Example: name dc1 with 3 open and 1 checked out gives "mongo dc1 pool: size = 3,
        // checkedOut = 1; ".
        return String.format("mongo %s pool: size = %d, checkedOut = %d; ", name, size.get(), checkedOut.get());
    }
}
