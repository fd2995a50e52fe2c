/*
 * Runs MetaDocumentBuilder on the ordering sample, both from JSON text and from a MetaDocument
 * object. Tests check the normalized result, or check that an invalid model throws
 * MetaDocumentValidException with a given message. Each test starts from a fresh sample, changes
 * one thing, builds, and looks for a message substring among all collected errors.
 */
package com.huawei.devspore.metadata.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.coral.util.JsonTools;
import com.huawei.devspore.metadata.test.OrderingSample;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.document.MetaDocumentBuilder;
import com.huawei.devspore.metadata.v1.errors.MetaDocumentValidException;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.model.BOClass;
import com.huawei.devspore.metadata.v1.model.FieldType;
import com.huawei.devspore.metadata.v1.model.IndexType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaDTO;
import com.huawei.devspore.metadata.v1.model.MetaDTOField;
import com.huawei.devspore.metadata.v1.model.MetaField;
import com.huawei.devspore.metadata.v1.model.MetaIndex;
import com.huawei.devspore.metadata.v1.model.MetaRelation;
import com.huawei.devspore.metadata.v1.model.RelationType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MetaDocumentBuilderTest {

    /**
     * Serializing the sample sends the build through the JSON entry point, as a caller passing
     * text would.
     */
    private static String orderingJson() throws Exception {
        return JsonTools.obj2json(OrderingSample.createOrderingSample());
    }

    /**
     * Joins every collected message with "; ". That way contains can match any one of them, and a
     * failing assertion shows the whole list.
     */
    private static String messages(MetaDocumentValidException e) {
        return e.getErrors().stream().map(MetaSchemeError::getMessage).collect(Collectors.joining("; "));
    }

    @Test
    void buildsNormalizedDocumentFromJson() throws Exception {
        MetaDocument doc = MetaDocumentBuilder.buildMetaDocument(orderingJson());

        // relations add the foreign keys: Account 1-n Order, Order aggregates OrderDetail
        MetaBO order = doc.getBOByName("Order");
        assertTrue(order.getFields().stream().anyMatch(f -> "accountId".equals(f.getName())));
        assertTrue(doc.getBOByName("OrderDetail").getFields().stream().anyMatch(f -> "orderId".equals(f.getName())));
        // The relation's class name, with "BORelation" removed and upper-cased, gives its kind. A
        // class named AggregateBORelation reads as "AGGREGATE".
        assertEquals("AGGREGATE", doc.getBOByName("OrderDetail").getInMiddleRelation().getClass()
            .getSimpleName().replace("BORelation", "").toUpperCase());
    }

    @Test
    void rejectsBusinessObjectWithEmptyName() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        // The field itself is complete (name, type, length), so only the empty business-object
        // name should cause the error. The fields are copied into an ArrayList because List.of
        // cannot be changed during the build.
        doc.getModel().getObjects().getInternalBOs().add(new MetaBO().setName("")
            .setFields(new ArrayList<>(List.of(new MetaField().setName("x").setType(FieldType.STRING).setLength(20)))));

        MetaDocumentValidException e = assertThrows(MetaDocumentValidException.class,
            () -> MetaDocumentBuilder.buildMetaDocument(JsonTools.obj2json(doc)));
        assertTrue(messages(e).contains("business object data is not correct"), messages(e));
    }

    @Test
    void rejectsUnknownFixedField() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        // Renames the sample's first fixed field, so the sample must have at least one.
        doc.getModel().getObjects().getFixedFields().get(0).setName("nope");

        MetaDocumentValidException e = assertThrows(MetaDocumentValidException.class,
            () -> MetaDocumentBuilder.buildMetaDocument(doc));
        assertTrue(messages(e).contains("Fixed field nope is not a predefined field"), messages(e));
    }

    @Test
    void customDtosAreNormalizedAndDuplicateFieldsRejected() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        doc.getModel().setCustomDtos(new ArrayList<>(List.of(new MetaDTO().setName("order_summary").setFields(
            new ArrayList<>(List.of(new MetaDTOField().setName("total_price").setType(FieldType.DOUBLE)))))));
        MetaDocument good = MetaDocumentBuilder.buildMetaDocument(doc);
        assertEquals("OrderSummary", good.getModel().getCustomDtos().get(0).getName());
        assertEquals("totalPrice", good.getModel().getCustomDtos().get(0).getFields().get(0).getName());

        MetaDocument bad = OrderingSample.createOrderingSample();
        // "Summary" is already in class form, so the expected message quotes it unchanged. The two
        // fields share the name "a" but differ in type, which shows that the duplicate check
        // compares names only.
        bad.getModel().setCustomDtos(new ArrayList<>(List.of(new MetaDTO().setName("Summary").setFields(
            new ArrayList<>(List.of(new MetaDTOField().setName("a").setType(FieldType.LONG),
                new MetaDTOField().setName("a").setType(FieldType.STRING)))))));
        MetaDocumentValidException e = assertThrows(MetaDocumentValidException.class,
            () -> MetaDocumentBuilder.buildMetaDocument(bad));
        assertTrue(messages(e).contains("custom dto [Summary] field [a] is duplicated defined"), messages(e));
    }

    @Test
    void abstractChainGivesEachAncestorFieldOnce() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        List<MetaBO> bos = doc.getModel().getObjects().getInternalBOs();
        // Ancestors are added out of order: Audited names Coded as father before Coded exists.
        // Making Order a child of Tracked then gives the chain Coded, Audited, Tracked, Order.
        bos.add(new MetaBO().setName("Audited").setBoClass(BOClass.ABSTRACT).setFather("Coded").setFields(
            new ArrayList<>(List.of(new MetaField().setName("auditor").setType(FieldType.STRING).setLength(20)))));
        bos.add(new MetaBO().setName("Tracked").setBoClass(BOClass.ABSTRACT).setFather("Audited").setFields(
            new ArrayList<>(List.of(new MetaField().setName("tracker").setType(FieldType.STRING).setLength(20)))));
        bos.add(new MetaBO().setName("Coded").setBoClass(BOClass.ABSTRACT).setFields(
            new ArrayList<>(List.of(new MetaField().setName("code").setType(FieldType.STRING).setLength(20)))));
        doc.getBOByName("Order").setFather("Tracked");

        MetaDocument built = MetaDocumentBuilder.buildMetaDocument(doc);
        // Inherited fields come first, oldest ancestor first, each once, followed by "address",
        // which the test expects as Order's first own field. limit(4) ignores Order's remaining
        // fields.
        assertEquals(List.of("code", "auditor", "tracker", "address"), built.getBOByName("Order").getFields()
            .stream().limit(4).map(MetaField::getName).collect(Collectors.toList()));
    }

    @Test
    void reportsAggregateLoopInsteadOfHanging() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        // OrderDetail now aggregates Order while the sample's Order aggregates OrderDetail, which
        // closes a cycle.
        doc.getModel().getRelations().add(new MetaRelation().setName("rel-orderdetail-order").setPrimary("OrderDetail")
            .setSecondary("Order").setRelationType(RelationType.AGGREGATE));

        // assertTimeoutPreemptively runs the build on another thread and fails after 10 seconds,
        // so an endless loop fails the test instead of hanging the run. It passes back the
        // exception that assertThrows returns.
        MetaDocumentValidException e = assertTimeoutPreemptively(Duration.ofSeconds(10),
            () -> assertThrows(MetaDocumentValidException.class, () -> MetaDocumentBuilder.buildMetaDocument(doc)));
        assertTrue(messages(e).contains("relationships cannot be loop"), messages(e));
    }

    @Test
    void reportsIndexWithoutFieldNames() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        // The index has a type but fieldNames stays null. MetaIndex.normalize skips a null list,
        // so validation sees no field names.
        doc.getBOByName("Order").setIndices(new ArrayList<>(List.of(new MetaIndex().setType(IndexType.NORMAL))));

        MetaDocumentValidException e = assertThrows(MetaDocumentValidException.class,
            () -> MetaDocumentBuilder.buildMetaDocument(doc));
        assertTrue(messages(e).contains("fieldNames parameter in MetaIndex must be greater than 0"), messages(e));
    }
}
