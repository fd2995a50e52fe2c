/*
 * Checks the naming generator: class, service and controller names built from a lower-camel model
 * name, package and REST paths with parent segments, and conversions between column, property, Do,
 * table and plural forms. The service and controller generators differ only in the verb of the
 * relation-lookup method name, get versus show.
 */
package com.huawei.devspore.naming;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.naming.impl.NameGeneratorProxyImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NameGeneratorProxyImplTest {

    @Test
    void givesClassMethodApiAndPackageNames() {
        NameGeneratorProxyImpl service =
            (NameGeneratorProxyImpl) NameGeneratorProxyImpl.serviceNameGenerator(ProjectDirectoryType.BASE_SERVICE);
        NameGeneratorProxyImpl controller = (NameGeneratorProxyImpl) NameGeneratorProxyImpl.controllerNameGenerator();

        assertEquals("OrderItem", service.mkModelEntityName("orderItem"));
        assertEquals("OrderItemApiController", service.mkModelApiControllerName("orderItem"));
        assertEquals("IOrderItemService", service.mkModelServiceName("orderItem"));
        assertEquals("com.shop.controller.OrderItem", service.mkModelApiPackageName("com.shop", "OrderItem"));
        assertEquals("getCategoriesByShopId", service.getNameMethod().mkMethodGetDoByRelId("category", "shop"));
        assertEquals("showCategoriesByShopId", controller.getNameMethod().mkMethodGetDoByRelId("category", "shop"));

        // Each parent in the list adds a plural segment and an id placeholder before the resource,
        // so Shop gives shops/{shop_id}.
        ArrayList<String> path = new ArrayList<>(List.of("Shop"));
        assertEquals("v1/shops/{shop_id}/order-items", service.mkApiDo("v1", "OrderItem", path));
        assertEquals("v1/shops/{shop_id}/order-items/{order_item_id}",
            service.getNameProject().mkApiDoById("v1", "OrderItem", path));
        // With no parents the path is version, plural resource, then batch; Category also shows y
        // turning into ies.
        assertEquals("v1/categories/batch", service.mkBatchApiDo("v1", "Category", new ArrayList<>()));
    }

    @Test
    void convertsNameForms() {
        NameGeneratorProxyImpl names = new NameGeneratorProxyImpl();
        assertEquals("orderItemId", names.columnConvertToProperty("order_item_id"));
        assertEquals("orderBo", names.changeNameToBo("OrderDto"));
        // The Do suffix is dropped before the snake-case table name is built; the two-argument
        // form puts its second argument between t_ and the name.
        assertEquals("t_order_item", names.changeDoNameToTableName("OrderItemDo"));
        assertEquals("t_crm_order_item", names.changeDoNameToTableName("OrderItem", "crm"));
        assertEquals("order-categories", names.changeNameToMultiple("order-category"));
    }
}
