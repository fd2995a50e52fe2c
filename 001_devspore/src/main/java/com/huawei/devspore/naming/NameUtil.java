package com.huawei.devspore.naming;

/**
 * Name-derivation rules used by the code generators. Each method maps one name to another as plain
 * string work. Callers that combine results, such as a Do name and the table name made from it,
 * rely on every implementation applying the same conventions.
 */
public interface NameUtil {
    /**
     * 生成Bo名称时转换复数名称
     */
    String changeNameToMultiple(String name);

    /**
     * 生成Do名称
     */
    String changeNameToDo(String name);

    /**
     * 生成DoPlaceHolder props key 名称
     */
    String changeNameToDoPlaceHolder(String name);

    /**
     * 生成Bo名称
     */
    String changeNameToBo(String name);

    /**
     * 生成Dto名称
     */
    String changeNameToDto(String name);

    /**
     * 获取一个null
     * 
     * @param entityName 实体名称
     * @return 如果entityName="Addr" 则返回 "addrNull"
     */
    String changeNameToNull(String entityName);

    /**
     * 数据库的字段名转换为小驼峰名
     */
    String columnConvertToProperty(String column);

    /**
     * 获取数据库对应字段名
     */
    String propertyConvertToAlias(String property, String alia);

    /**
     * 获取Do对应的表名
     */
    String changeDoNameToTableName(String doName);

    /**
     * 获取Do对应的表名
     */
    String changeDoNameToTableName(String doName, String tablePrefixName);

    /**
     * 构建根据 relationName关联的BoName
     */
    String genBoWithRelationIdName(String boName, String relationName);

    /**
     * 获取多对多关系中Bo关联键的名称
     * 
     * @param name 实体名称
     * @return 关联键的名称
     */
    String getM2mBoRelationKeyName(String name);

    /**
     * Builds the name of the many-to-many relation between the parent entity and the named entity.
     * Argument order matters: parent comes first.
     */
    String getM2mRelationName(String parent, String name);

    /**
     * Mapper name for the many-to-many relation that parent and name identify. Pass the arguments
     * in the same order as getM2mRelationName.
     */
    String getM2mRelationMapperName(String parent, String name);

    /**
     * Name of the key object type for the given entity name.
     */
    String changeNameToKeyObject(String name);
}
