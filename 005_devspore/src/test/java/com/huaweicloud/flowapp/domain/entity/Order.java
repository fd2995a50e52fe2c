package com.huaweicloud.flowapp.domain.entity;

import com.huawei.devspore.core.model.BeanCloneable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * BO entity found by the repository proxy under its fixed entity package.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Order implements BeanCloneable {
    private String id;

    private String name;

    @Override
    public Object cloneBean() {
        // A new Order with both fields copied, so later changes to this one do not reach the copy.
        return new Order(id, name);
    }

    @Override
    public void clearFields() {
        id = null;
        name = null;
    }
}
