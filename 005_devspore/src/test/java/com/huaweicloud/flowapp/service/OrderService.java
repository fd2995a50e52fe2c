/*
 * Holds two @Extension methods that the horizon interception surrounds. updateOrder changes its
 * own argument, setting the id and appending " (saved)" to the name, so tests can tell the
 * incoming target from the saved row.
 */
package com.huaweicloud.flowapp.service;

import com.huawei.devspore.horizon.Operation;
import com.huawei.devspore.horizon.annotation.Extension;
import com.huaweicloud.flowapp.domain.entity.Order;
import com.huaweicloud.flowapp.infra.repository.OrderRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderService {
    @Autowired
    private OrderRepository repository;

    @Extension(name = "Order", operation = Operation.CREATE)
    public Order createOrder(Order order) {
        return repository.save(order);
    }

    @Extension(name = "Order", operation = Operation.UPDATE)
    public Order updateOrder(String orderId, Order order) {
        order.setId(orderId);
        order.setName(order.getName() + " (saved)");
        return repository.save(order);
    }
}
