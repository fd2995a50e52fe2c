/*
 * Checks that the XML field-type catalogue and the per-database field processors give the same SQL
 * type for each metadata type, and that every definition's Java and Swagger columns match the
 * FieldType enum. A second test pins single mappings of each processor and the name lookup of
 * DbTypeName. A third builds a document from the ordering sample, sets its service to MySQL 5.6,
 * and checks that only the call given a business object follows that version while the
 * argument-less call keeps the shared default.
 */
package com.huawei.devspore.metadata.datatype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.coral.util.JsonTools;
import com.huawei.devspore.metadata.datatype.field.DefaultFieldProcessor;
import com.huawei.devspore.metadata.datatype.field.FieldProcessor;
import com.huawei.devspore.metadata.datatype.field.MySqlFieldProcessor;
import com.huawei.devspore.metadata.datatype.field.PostgreSqlFieldProcessor;
import com.huawei.devspore.metadata.datatype.xml.XmlFieldTypeDefinitionFactory;
import com.huawei.devspore.metadata.test.OrderingSample;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.document.MetaDocumentBuilder;
import com.huawei.devspore.metadata.v1.model.FieldType;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class FieldTypeDefinitionTest {

    @Test
    void xmlDefinitionsAgreeWithTheFieldProcessors() {
        FieldTypeDefinitionFactory factory = XmlFieldTypeDefinitionFactory.getInstance();
        // Map.of holds exactly two entries, so the loop covers MySQL and PostgreSQL; the default
        // processor is checked separately in the next test.
        Map<DbTypeName, FieldProcessor> processors =
            Map.of(DbTypeName.MYSQL, new MySqlFieldProcessor(), DbTypeName.POSTGRESQL, new PostgreSqlFieldProcessor());

        for (Map.Entry<DbTypeName, FieldProcessor> entry : processors.entrySet()) {
            assertTrue(factory.isSupportDbType(entry.getKey()));
            List<FieldTypeDefinition> definitions = factory.supportFieldTypeDefinitions(entry.getKey()).orElseThrow();
            // A lower bound rather than an exact count: new types in the XML keep the test green,
            // while an empty or wrongly filtered list still fails it.
            assertTrue(definitions.size() > 15);
            for (FieldTypeDefinition definition : definitions) {
                // valueOf throws IllegalArgumentException when the XML names a meta type with no
                // FieldType constant, so such an entry also fails the test.
                FieldType type = FieldType.valueOf(definition.metaType());
                // The message joins database and type, for example "POSTGRESQL JSON", so a
                // mismatch points straight at the XML entry.
                assertEquals(entry.getValue().type(type), definition.sqlType(), entry.getKey() + " " + type);
                assertEquals(type.javaWrapperTypeValue(), definition.javaType());
                assertEquals(type.swaggerTypeValue(), definition.swaggerType());
                // A definition without a Swagger format gives an empty Optional, which is compared
                // to the enum's format as the empty string.
                assertEquals(type.swaggerFormatValue(), definition.swaggerFormat().orElse(""));
            }
        }
        // One concrete row checked by value: LONG under PostgreSQL must read bigint.
        Optional<FieldTypeDefinition> pgLong = factory.supportFieldTypeDefinitions(DbTypeName.POSTGRESQL).orElseThrow()
            .stream().filter(d -> d.metaType().equals("LONG")).findFirst();
        assertEquals("bigint", pgLong.orElseThrow().sqlType());
    }

    @Test
    void processorsMapTypesPerDatabase() {
        assertEquals("int", new MySqlFieldProcessor().type(FieldType.INTEGER));
        assertEquals("integer", new PostgreSqlFieldProcessor().type(FieldType.INTEGER));
        assertEquals("json", new MySqlFieldProcessor().type(FieldType.JSON));
        assertEquals("jsonb", new PostgreSqlFieldProcessor().type(FieldType.JSON));
        assertEquals("varchar", new MySqlFieldProcessor().type(FieldType.ARRAY));
        assertEquals("timestamp", new DefaultFieldProcessor().type(FieldType.DATETIME));
        assertEquals(DbTypeName.POSTGRESQL, DbTypeName.getDbTypeName("PostgreSQL"));
        assertEquals(DbTypeName.MYSQL, DbTypeName.getDbTypeName("MySQL"));
    }

    @Test
    void aServiceDatabaseTypeLeavesTheSharedTypeAsDeclared() throws Exception {
        MetaDocument doc = MetaDocumentBuilder.buildMetaDocument(JsonTools.obj2json(OrderingSample.createOrderingSample()));
        doc.getService().setDatabaseVersion(DatabaseVersion.MYSQL5_6);
        // With the Order business object passed in, the service's MySQL version decides and json
        // comes back; without it the enum's own value jsonb is returned, so setting a version does
        // not change the shared type.
        assertEquals("json", FieldType.JSON.dbTypeValue(doc.getBOByName("Order")));
        assertEquals("jsonb", FieldType.JSON.dbTypeValue());
    }
}
