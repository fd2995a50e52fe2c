/*
 * Holds the predefined MetaField definitions that a meta scheme document can use without declaring
 * them: the fixed fields (name, creator, create and modify times, description, tenant and project
 * ids and names, soft-delete flag, number) and one embedded field. Each set is declared once as an
 * ordered list, and the constructor indexes it into a name-keyed concurrent map so callers can
 * look fields up by name or check whether a name is reserved. As a Spring component it is injected
 * as one shared instance, and this class never changes the lists or maps after construction.
 */
package com.huawei.devspore.metadata.v1.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Predefined meta fields in meta scheme doc
 *
 */
@Component
public class MetaPredefinedFields {

    /**
     * These name constants are the keys that getFixedFieldByName looks up, so each must match the
     * name set on its field in the lists below.
     */
    public static final String FIELD_NAME_NAME = "name";

    /**
     * 创建或修改资源的用户
     */
    public static final String FIELD_NAME_CREATOR = "creator";
    public static final String FIELD_NAME_CREATE_TIME = "createTime";
    public static final String FIELD_NAME_MODIFY_TIME = "modifyTime";
    public static final String FIELD_NAME_DESCRIPTION = "description";
    public static final String FIELD_NAME_TENANTID = "tenantId";
    public static final String FIELD_NAME_TENANTNAME = "tenantName";
    public static final String FIELD_NAME_PROJECTID = "projectId";
    public static final String FIELD_NAME_PROJECTNAME = "projectName";
    /**
     * Text stored as the default value of both the createTime and modifyTime fields.
     */
    public static final String DFT_DATETIME_VALUE = "CURRENT_TIMESTAMP";
    /**
     * Name of the soft-delete field, a non-null boolean whose stored default text is "false".
     */
    public static final String FIELD_SOFT_DELETE_FLAG = "softDeleteFlag";
    public static final String FIELD_SOFT_DELETE_TABLE = "delete_timestamp";
    public static final String FILED_NAME_NUMBER = "number";
    /**
     * Length given to most string fields in both lists; description is the exception at 255.
     */
    public static final int DFT_STRFIELD_LENGTH = 400;

    /**
     * The list keeps declaration order, and getFixedFields returns it in that order. Options not
     * set on a field keep MetaField's own defaults, for example nullable on name or searchable on
     * description. Only tenantId carries an auto-added marker.
     */
    private final List<MetaField> fixedFields = new ArrayList<>(
            Arrays.asList(
                    new MetaField()
                            .setName(FIELD_NAME_NAME)
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("name")
                            .setSearchable(true)
                            .setCreateOnly(false),
                    new MetaField()
                            .setName(FIELD_NAME_CREATOR)
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("creator")
                            .setNullable(true)
                            .setSearchable(true)
                            .setCreateOnly(true),
                    new MetaField()
                            .setName(FIELD_NAME_CREATE_TIME)
                            .setType(FieldType.DATETIME)
                            .setDefaultValue(DFT_DATETIME_VALUE)
                            .setRemark("create time")
                            .setNullable(false)
                            .setSearchable(true)
                            .setCreateOnly(true),
                    new MetaField()
                            .setName(FIELD_NAME_MODIFY_TIME)
                            .setType(FieldType.DATETIME)
                            .setDefaultValue(DFT_DATETIME_VALUE)
                            .setRemark("modified time")
                            .setNullable(false)
                            .setSearchable(true)
                            .setCreateOnly(false),
                    new MetaField()
                            .setName(FIELD_NAME_DESCRIPTION)
                            .setType(FieldType.STRING)
                            .setLength(255)
                            .setRemark("description info")
                            .setNullable(true)
                            .setCreateOnly(false),
                    new MetaField()
                            .setName(FIELD_NAME_TENANTID)
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("tenant id")
                            .setNullable(true)
                            .setCreateOnly(true)
                            .setSearchable(true)
                            .setAutoAddedField(AutoAddedField.TENANT_ID),
                    new MetaField()
                            .setName(FIELD_NAME_TENANTNAME)
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("tenant name")
                            .setNullable(true)
                            .setCreateOnly(true),
                    new MetaField()
                            .setName(FIELD_NAME_PROJECTID)
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("project id")
                            .setCreateOnly(true),
                    new MetaField()
                            .setName(FIELD_NAME_PROJECTNAME)
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("project name")
                            .setCreateOnly(true),
                    new MetaField()
                            .setName(FIELD_SOFT_DELETE_FLAG)
                            .setType(FieldType.BOOLEAN)
                            .setNullable(false)
                            .setRemark("软删除标记字段,为true表示此数据执行了软删除操作")
                            .setDefaultValue("false")
                            .setCreateOnly(false),
                    new MetaField()
                            .setName(FILED_NAME_NUMBER)
                            .setType(FieldType.INTEGER)
                            .setRemark("number")
                            .setNullable(false)
                            .setCreateOnly(false)

            ));

    /**
     * The embedded set has a single field, sample, which is nullable and not searchable.
     */
    private final List<MetaField> embeddedFields = new ArrayList<>(
            Arrays.asList(
                    new MetaField()
                            .setName("sample")
                            .setType(FieldType.STRING)
                            .setLength(DFT_STRFIELD_LENGTH)
                            .setRemark("sample")
                            .setNullable(true)
                            .setSearchable(false)

            ));

    /**
     * Name index over fixedFields, filled once in the constructor. ConcurrentHashMap rejects null
     * keys, so every listed field must have a name.
     */
    private final Map<String, MetaField> mFixedFields = new ConcurrentHashMap<>();

    private final Map<String, MetaField> mEmbeddedFields = new ConcurrentHashMap<>();

    /**
     * Indexes both lists by field name. Because put replaces an existing entry, a repeated name
     * would leave only the later field in the map while the list still holds both.
     */
    public MetaPredefinedFields() {
        fixedFields.forEach(f -> {
            MetaField field = mFixedFields.put(f.getName(), f);
        });
        embeddedFields.forEach(f -> {
            MetaField field = mEmbeddedFields.put(f.getName(), f);
        });
    }

    /**
     * Returns the map's live key view, not a copy. Its iteration order follows the hash map rather
     * than declaration order, and removing a name from it removes that entry from the map.
     */
    public Set<String> getFixedFieldNames() {
        return mFixedFields.keySet();
    }

    /**
     * Returns null for a name that is not a fixed field, such as sample. A null name throws,
     * because ConcurrentHashMap.get rejects null.
     */
    public MetaField getFixedFieldByName(String name) {
        return mFixedFields.get(name);
    }

    public Set<String> getEmbeddedFieldNames() {
        return mEmbeddedFields.keySet();
    }

    /**
     * Returns the backing list itself in declaration order; the name map is not rebuilt if a
     * caller changes this list.
     */
    public List<MetaField> getFixedFields() {
        return fixedFields;
    }
}
