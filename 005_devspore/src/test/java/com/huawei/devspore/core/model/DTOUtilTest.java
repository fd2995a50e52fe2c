/*
 * Checks DTOUtil's conversion, in both directions, between flat joined rows and a nested object
 * holding one primary and its secondaries, and EnumUtil's lookups by value text and by name. Rows
 * are built with row(), which fixes the customer to alice, so every row of one order carries the
 * same primary fields.
 */
package com.huawei.devspore.core.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.devspore.core.model.enums.EnumUtil;
import com.huawei.devspore.core.model.enums.IEnum;
import com.huawei.devspore.core.model.exception.DTOTransformException;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

import org.junit.jupiter.api.Test;

class DTOUtilTest {
    @Data
    public static class OrderDO implements DataObject<String> {
        private String id;

        private String customer;
    }

    @Data
    public static class LineDO implements DataObject<String> {
        private String id;

        private String product;
    }

    /** The flat row of an order joined with one line; the id is the order's. */
    @Data
    public static class OrderLineRow extends CartesianDataObject<OrderDO, LineDO> {
        private String id;

        private String customer;

        private String product;
    }

    @Data
    public static class OrderWithLines extends NestedDTO<OrderDO, LineDO> {
        private String id;

        private String customer;
    }

    enum Status implements IEnum<Integer> {
        OPEN(1), CLOSED(2);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        @Override
        public Integer getValue() {
            return value;
        }
    }

    private static OrderLineRow row(String orderId, String product) {
        OrderLineRow row = new OrderLineRow();
        row.setId(orderId);
        row.setCustomer("alice");
        row.setProduct(product);
        return row;
    }

    @Test
    void rowsOfOnePrimaryNestAndFlattenBack() throws DTOTransformException {
        // Two rows with order id o1 and products pen and ink should collapse into one primary
        // o1/alice with two secondaries in row order, so index 1 is ink.
        List<CartesianDataObject<OrderDO, LineDO>> rows = Arrays.asList(row("o1", "pen"), row("o1", "ink"));

        NestedDTO<OrderDO, LineDO> nested = DTOUtil.toNested(rows, OrderWithLines.class, OrderDO.class, LineDO.class);

        OrderDO order = nested.getPrimary(OrderDO.class);
        assertEquals("o1", order.getId());
        assertEquals("alice", order.getCustomer());
        assertEquals(2, nested.getSecondaries().size());
        assertEquals("ink", nested.getSecondaries().get(1).getProduct());

        List<CartesianDataObject<OrderDO, LineDO>> flat =
            DTOUtil.toCartesianList(nested, OrderLineRow.class, OrderDO.class, LineDO.class);
        // Flattening back should rebuild rows equal to the originals, in the same order, by the
        // field-wise equals that @Data generates.
        assertEquals(Arrays.asList(row("o1", "pen"), row("o1", "ink")), flat);
    }

    @Test
    void rowsOfDifferentPrimariesAreRejectedAndEmptyGivesNull() throws DTOTransformException {
        // Rows of orders o1 and o2 cannot share one primary, so toNested is expected to throw,
        // while an empty list yields null rather than an empty nested object.
        List<CartesianDataObject<OrderDO, LineDO>> rows = Arrays.asList(row("o1", "pen"), row("o2", "ink"));

        assertThrows(DTOTransformException.class,
            () -> DTOUtil.toNested(rows, OrderWithLines.class, OrderDO.class, LineDO.class));
        assertNull(DTOUtil.toNested(Arrays.asList(), OrderWithLines.class, OrderDO.class, LineDO.class));
    }

    @Test
    void enumLookupByValueTextAndByName() {
        // The tests expect valueOf to compare the text with each constant's value, so "2" gives
        // CLOSED and "3", matching none, gives null; nameOf is case-sensitive, so "open" gives
        // null.
        assertEquals(Status.CLOSED, EnumUtil.valueOf(Status.class, "2"));
        assertNull(EnumUtil.valueOf(Status.class, "3"));
        assertEquals(Status.OPEN, EnumUtil.nameOf(Status.class, "OPEN"));
        assertNull(EnumUtil.nameOf(Status.class, "open"));
    }
}
