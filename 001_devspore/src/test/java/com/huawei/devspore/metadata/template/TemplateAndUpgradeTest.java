/*
 * Checks two ways of deriving documents from the ordering sample. upgradeToLatest moves deprecated
 * settings into their current fields. TemplateBuilder's arch and biz templates each keep only part
 * of the document. Both are checked to leave the source document as it was.
 */
package com.huawei.devspore.metadata.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.metadata.test.OrderingSample;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.model.DTOType;
import com.huawei.devspore.metadata.v1.service.DBInfo;
import com.huawei.devspore.metadata.v1.service.DBVendor;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.ProbeType;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TemplateAndUpgradeTest {

    @Test
    void upgradeMovesDeprecatedFieldsAndKeepsTheSource() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();
        DBInfo pg = new DBInfo();
        pg.setDbVendor(DBVendor.POSTGRESQL);
        // With databaseVersion cleared and a PostgreSQL entry in the deprecated list, the upgrade
        // must derive the version from that entry; the test expects POSTGRESQL11.
        doc.getService().setDatabaseVersion(null).setDatabases_deprecate(List.of(pg));
        // The old probe flag is expected to become ProbeType.AOM, and the deprecated DTO type set
        // to be dropped.
        doc.getGeneratorPolicy().setProbe(true).setGenerateDTOTypes(Set.of(DTOType.NESTED));

        MetaDocument upgraded = doc.upgradeToLatest();

        assertEquals(DatabaseVersion.POSTGRESQL11, upgraded.getService().getDatabaseVersion());
        assertNull(upgraded.getService().getDatabases_deprecate());
        assertEquals(ProbeType.AOM, upgraded.getService().getProbeType());
        assertNull(upgraded.getGeneratorPolicy().getGenerateDTOTypes());
        // the source document is a separate copy
        assertNull(doc.getService().getDatabaseVersion());
        assertNotNull(doc.getGeneratorPolicy().getGenerateDTOTypes());
    }

    @Test
    void templatesKeepOnlyTheFieldsOfTheirPolicy() throws Exception {
        MetaDocument doc = OrderingSample.createOrderingSample();

        // The arch template keeps the package name and lombok setting but drops the service name
        // and model objects.
        MetaDocument arch = TemplateBuilder.buildArchTemplate(doc);
        assertEquals("com.huawei.camp", arch.getService().getPackageName());
        assertNull(arch.getService().getName());
        assertNull(arch.getModel().getObjects());
        assertTrue(arch.getGeneratorPolicy().isLombok());

        // The biz template keeps the three business objects and two relations but not the package
        // name, and its lombok flag reads false.
        MetaDocument biz = TemplateBuilder.buildBizTemplate(doc);
        assertNull(biz.getService().getPackageName());
        assertEquals(3, biz.getModel().getObjects().getInternalBOs().size());
        assertEquals(2, biz.getModel().getRelations().size());
        assertFalse(biz.getGeneratorPolicy().isLombok());
        // both keep what belongs to either policy
        assertEquals(arch.getService().getTenantModel(), biz.getService().getTenantModel());
        // Checked on the source after both templates were built, showing that building them did
        // not clear the service name.
        assertEquals("OrderingService", doc.getService().getName());
    }
}
