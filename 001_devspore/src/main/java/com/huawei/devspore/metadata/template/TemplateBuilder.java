/*
 * Produces a template copy of a meta document for a chosen TemplatePolicy. buildTemplate clones
 * the whole document with DeepCloneUtil. It then passes each of the four top-level sections that
 * is present (service, model, generator policy, extend component) to unsetNonTemplatedFields. That
 * method clears every field not tagged with a @Templated policy equal to the requested one or to
 * ARCHITECTURE_AND_BUSINESS, nulling references and resetting primitives. All clearing happens on
 * the clone, and clone or reflection failures are rethrown as MetaSchemeError.
 */
package com.huawei.devspore.metadata.template;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.coral.util.DeepCloneUtil;
import com.huawei.devspore.metadata.annotations.TemplatePolicy;
import com.huawei.devspore.metadata.annotations.Templated;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.components.MetaExtendComp;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.generatepolicy.MetaGeneratorPolicy;
import com.huawei.devspore.metadata.v1.model.MetaModel;
import com.huawei.devspore.metadata.v1.service.MetaService;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.annotation.Nonnull;

public class TemplateBuilder {

    /**
     * Keeps only fields tagged ARCHITECTURE or ARCHITECTURE_AND_BUSINESS.
     */
    @Nonnull
    public static MetaDocument buildArchTemplate(@Nonnull MetaDocument metaDocument) throws MetaSchemeError {
        return buildTemplate(metaDocument, TemplatePolicy.ARCHITECTURE);
    }

    /**
     * Keeps only fields tagged BUSINESS or ARCHITECTURE_AND_BUSINESS.
     */
    @Nonnull
    public static MetaDocument buildBizTemplate(@Nonnull MetaDocument metaDocument) throws MetaSchemeError {
        return buildTemplate(metaDocument, TemplatePolicy.BUSINESS);
    }

    /**
     * 复制metaDocument信息, 根据policy设置模板化信息
     *
     * @param metaDocument 源文档
     * @param policy 模板化策略
     * @return 模板化后的文档副本
     */
    @Nonnull
    public static MetaDocument buildTemplate(@Nonnull MetaDocument metaDocument, TemplatePolicy policy)
            throws MetaSchemeError {
        // IGNORE is rejected before any cloning, so no copy is built for it.
        if (policy == TemplatePolicy.IGNORE) {
            throw new MetaSchemeError("TemplatePolicy IGNORE is not valid for toTemplatedDocument");
        }

        MetaDocument newDoc = null;
        try {
            // Cloning first means the reflective clearing below writes to the copy rather than to
            // the caller's argument; a JSON processing failure during the clone becomes a
            // MetaSchemeError that keeps the cause.
            newDoc = DeepCloneUtil.deepClone(metaDocument, MetaDocument.class);
        } catch (JsonProcessingException e) {
            throw new MetaSchemeError(e.getMessage(), e);
        }
        try {
            // Each section is null-checked because unsetNonTemplatedFields takes a non-null node;
            // a missing section simply stays null in the copy.
            if (newDoc.getService() != null) {
                unsetNonTemplatedFields(newDoc.getService(), MetaService.class, policy);
            }
            if (newDoc.getModel() != null) {
                unsetNonTemplatedFields(newDoc.getModel(), MetaModel.class, policy);
            }
            if (newDoc.getGeneratorPolicy() != null) {
                unsetNonTemplatedFields(newDoc.getGeneratorPolicy(), MetaGeneratorPolicy.class, policy);
            }
            if (newDoc.getExtendComponent() != null) {
                unsetNonTemplatedFields(newDoc.getExtendComponent(), MetaExtendComp.class, policy);
            }
        } catch (IllegalAccessException e) {
            throw new MetaSchemeError(e.getMessage(), e);
        }
        return newDoc;
    }

    /**
     * Only fields declared directly on clazz are visited, not inherited ones and not those inside
     * nested nodes, so a field holding a sub-object is kept or nulled as a whole. For example, a
     * field tagged BUSINESS survives buildBizTemplate but is cleared by buildArchTemplate, and an
     * untagged field is cleared by both.
     */
    private static <T extends MetaNode> void unsetNonTemplatedFields(@Nonnull T metaNode, Class<T> clazz,
            TemplatePolicy policy) throws IllegalAccessException {
        for (Field field : clazz.getDeclaredFields()) {
            Templated templated = field.getAnnotation(Templated.class);
            if (templated != null && (templated.policy() == policy
                    || templated.policy() == TemplatePolicy.ARCHITECTURE_AND_BUSINESS)) {
                continue;
            }
            // setAccessible runs inside doPrivileged so private fields can still be written when a
            // security manager is installed.
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    field.setAccessible(true);
                    return null;
                }
            });
            // Field.set cannot store null into a primitive field, so primitives are reset to a
            // default instead.
            if (field.getType().isPrimitive()) {
                setPrimitiveDefaultValue(metaNode, field);
            } else {
                field.set(metaNode, null);
            }
        }
    }

    /**
     * Compares the primitive type name to reset boolean to false and int or long to 0; fields of
     * any other primitive type keep their cloned value.
     */
    private static <T extends MetaNode> void setPrimitiveDefaultValue(@Nonnull T metaNode, @Nonnull Field field) throws IllegalAccessException {
        // 基本类型
        if (field.getType().getName().equals("boolean")) {
            field.setBoolean(metaNode, false);
        }
        if (field.getType().getName().equals("int")) {
            field.setInt(metaNode, 0);
        }
        if (field.getType().getName().equals("long")) {
            field.setLong(metaNode, 0);
        }
    }
}
