/*
 * Keeps orders in an in-memory map keyed by id and stores and returns copies, so changing an
 * object passed to save or got from find leaves the stored row as it was.
 */
package com.huaweicloud.flowapp.infra.repository;

import com.huaweicloud.flowapp.domain.entity.Order;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class OrderRepository {
    private final Map<String, Order> rows = new HashMap<>();

    public Order findOrderById(String id) {
        Order row = rows.get(id);
        return row == null ? null : (Order) row.cloneBean();
    }

    public Order save(Order order) {
        rows.put(order.getId(), (Order) order.cloneBean());
        return order;
    }
}
