package com.huawei.devspore.naming;

/**
 * 接口命名器
 */
public interface NameMethod {
    // 生成方法描述
    String mkMethodDescription(final String methodName);

    // 生成类描述
    String mkClassDescription(final String className);

    // 生成Add接口名
    String mkMethodAddDo(final String tableName);

    // 生成AddSelective接口名
    String mkMethodAddDoSelective(final String tableName);

    // 构造AddDoIfNotExist接口名
    String mkMethodAddDoIfNotExist(final String tableName);

    // 构造AddDoIfNotExistSelective接口名
    String mkMethodAddDoIfNotExistSelective(final String tableName);

    // 构造AddBatchDo接口名
    String mkMethodAddBatchDo(final String tableName);

    // 构造GetListDo接口名
    String mkMethodGetDo(final String tableName);

    // 构造DelListDoByIds接口名
    String mkMethodDelDoById(final String tableName);

    // 构造SoftDelListDoByIds接口名
    String mkMethodSoftDelDoById(final String tableName);

    // 构造SoftDelBatchDoByIds接口名
    String mkMethodSoftDelBatchDoById(final String tableName);

    // 构造RecoverySoftDel接口名
    String mkMethodRecoverySoftDelBOById(final String tableName);

    //  构造RecoverySoftDels接口名
    String mkMethodRecoverySoftDelBOsById(final String tableName);

    // 构造DelBatchDoByIds接口名
    String mkMethodDelBatchDoById(final String tableName);

    // 构造GetListDoByIds接口名
    String mkMethodGetDoById(final String tableName);

    // 构造ListChangeRecord接口名
    String mkMethodListChangeRecord(final String tableName);

    // 构造UpdateListDoByIds接口名
    String mkMethodUpdateDoById(final String tableName);

    // 构造UpdateBatchDoById接口名
    String mkMethodUpdateBatchDoById(final String tableName);

    // 生成通过关联id获取Do的接口名
    String mkMethodGetDoByRelId(final String tableName, final String relName);

    // 生成获取关联id的接口名
    String mkMethodGetDoIdsByRelId(final String tableName, final String relName);

    // 生成通过关联id查找Do的接口名
    String mkMethodFindDoByRelId(final String tableName, final String relName);

    // 生成通过关联id查找Do的接口扩展名
    String mkExtendMethodFindDoByRelId(final String tableName, final String relName);

    // 生成通过关联id查找Do的id的接口名
    String mkMethodFindDoIdsByRelId(final String tableName, final String relName);

    // 生成通过关联id新增Do的接口名
    String mkMethodAddDoByRelId(final String parentDo, final String tableName);

    // 通过关联id更新Do的接口名
    String mkMethodUpdateDoByRelId(final String parentDo, final String tableName);

    // 通过关联id删除Do的接口名
    String mkMethodDelDoByRelId(final String parentDo, final String tableName);

    // 通过关联id获取递归DO的接口名
    String mkMethodGetRecursiveDoById(final String tableName, final String methodName);

    // 获取递归DO列表的接口名
    String mkMethodGetRecursiveDosById(final String tableName, final String methodName);

    // 通过关联id新增递归DO的接口名
    String mkMethodAddRecursiveDoById(final String parentDo, final String tableName);

    // 通过关联id更新递归DO的接口名
    String mkMethodUpdateRecursiveDoById(final String parentDo, final String tableName);

    // 通过关联id删除递归DO的接口名
    String mkMethodDelRecursiveDoById(final String tableName, final String relName);

    // 笛卡尔对象GetDto接口名
    String mkMethodGetDtoO2mCartesian(final String entityCartesianDto);

    // 笛卡尔对象批量GetDto接口名
    String mkMethodBatchGetDtoO2mCartesian(final String entityCartesianDto);

    // 通过参数查找DTO的接口名
    String mkMethodFindDtoO2mCartesian(final String entityCartesianDto);

    // 通过关联id批量查找DTO接口名
    String mkMethodBatchFindDtoO2mCartesian(final String entityCartesianDto);

    // 笛卡尔对象通过关联id查找接口名
    String mkMethodGetDtoO2mCartesianById(final String entityCartesianDto, final String methodName);

    // 笛卡尔对象通过关联id获取MODEL列表
    String mkMethodGetDtoM2mCartesianById(final String entityCartesianDto, final String methodName);

    /**
     * 笛卡尔对象多对多GetDto接口名
     *
     * @param entityCartesianDto 笛卡尔对象名
     * @param relName 关联名称
     * @return 接口名
     */
    String mkMethodGetDtoM2mCartesian(final String entityCartesianDto, final String relName);

    // 与多个ID相关的MODEL列表
    String mkMethodFindDtoM2mCartesianById(final String entityCartesianDto, final String methodName);

    // 与多个ID相关的MODEL列表
    String mkMethodFindDtoM2mCartesian(final String entityCartesianDto, final String relName);

    // 嵌套对象GetDto接口名
    String mkMethodGetDtoO2mNested(final String entityCartesianDto);

    // 嵌套对象AddDto接口名
    String mkMethodAddDtoO2mNested(final String entityCartesianDto);

    // 嵌套对象FindDto接口名
    String mkMethodFindDtoO2mNested(final String entityCartesianDto);

    // 嵌套对象类型SaveDto接口名
    String mkMethodSaveDtoO2mNested(final String entityNestedDto);

    // 通过关联id获取嵌套DTO
    String mkMethodGetDtoO2mNestedById(final String entityNestedDto, final String methodName);

    // 嵌套对象通过关联id获取DTO列表
    String mkMethodGetDtoM2mNestedById(final String entityNestedDto, final String methodName);

    // 通过关联id查找嵌套DTO
    String mkMethodFindDtoM2mNestedById(final String entityNestedDto, final String methodName);

    // 通过递归id获取父级对象描述名
    String mkMethodGetParentById(final String tableName);

    // 通过递归id获取父级对象描述名
    String mkMethodGetParentsById(final String tableName);

    // 通过递归id查找父级对象
    String mkMethodFindParentById(final String tableName);

    // 通过递归id查找父级对象
    String mkV2MethodFindParentById(final String tableName);

    // 通过递归id查找父级对象
    String mkMethodFindParentsById(final String tableName);

    // 通过递归id查找父级对象
    String mkV2MethodFindParentsById(final String tableName);

    // 通过递归id获取子描述名
    String mkMethodGetChildById(final String tableName);

    // 通过递归id查找子对象
    String mkMethodFindChildById(final String tableName);

    // 通过递归id查找子对象
    String mkV2MethodFindChildById(final String tableName);

    // 通过递归id获取祖先描述名
    String mkMethodGetAncestorById(final String tableName);

    // 通过递归id查找祖先
    String mkMethodFindAncestorById(final String tableName);

    // 通过递归id查找祖先
    String mkV2MethodFindAncestorById(final String tableName);

    // 通过递归id获取后代描述名
    String mkMethodGetDescendantById(final String tableName);

    // 通过递归id查找后代
    String mkMethodFindDescendantById(final String tableName);

    // 通过递归id查找后代
    String mkV2MethodFindDescendantById(final String tableName);

    // 通过id选择父母级别Id方法名
    String mkMethodSelectParentIdById(final String tableName);

    // 通过Id复数选择父母名id方法名
    String mkMethodSelectParentIdsById(final String tableName);

    // 通过id选择子ids复数方法名
    String mkMethodSelectChildIdsById(final String tableName);

    // 通过一个id选择这个多关系
    String mkMethodSelectRelIdsById(final String tableName, final String childTableName);

    // 通过id添加childId关系
    String mkMethodAddRelById(final String tableName, final String relTableName);

    // 通过id保存childId关系
    String mkMethodSaveRelById(final String tableName, final String relTableName);

    // 通过id批量添加childId关系
    String mkMethodAddBatchRelById(final String tableName, final String relTableName);

    // 通过id更新childId关系
    String mkMethodUpdateRelById(final String tableName, final String relTableName);

    // 通过id批量更新childId关系
    String mkMethodUpdateBatchRelById(final String tableName, final String relTableName);

    // 通过id删除childId关系
    String mkMethodDelRelById(final String tableName, final String relTableName);

    // 通过id批量删除childId关系
    String mkMethodDelBatchRelById(final String tableName, final String relTableName);

    // 通过递归id添加父方法名
    String mkMethodAddParentById(final String tableName);

    // 通过递归id保存父方法名
    String mkMethodSaveParentById(final String tableName);

    // 通过递归id更新父方法名
    String mkMethodUpdateParentById(final String tableName);

    // 通过递归id删除父方法名
    String mkMethodDelParentById(final String tableName);

    // 通过递归id添加子方法名
    String mkMethodAddChildById(final String tableName);

    // 通过递归id保存子方法名
    String mkMethodSaveChildById(final String tableName);

    // 通过递归id更新子方法名
    String mkMethodUpdateChildById(final String tableName);

    // 通过递归id删除子方法名
    String mkMethodDelChildById(final String tableName);

    // 添加关系方法名称
    String mkMethodAddRelation(final String sourceIdName, final String targetIdName);

    // 保存关系方法名称
    String mkMethodSaveRelation(final String sourceIdName, final String targetIdName);

    // 删除关系方法名称
    String mkMethodDeleteRelation(final String sourceIdName, final String targetIdName);

    // 更新关系方法名称
    String mkMethodUpdateRelation(final String sourceIdName, final String targetIdName);

    // 通过id获取关系方法名称
    String mkMethodGetRelation(final String sourceIdName, final String targetIdName);

    // 通过id查找关系方法名称
    String mkMethodFindRelation(final String sourceIdName, final String targetIdName);

    // 获取三节点关系的方法名称
    String mkMethodGetThreeNodeRelation(final String sourceIdName, final String targetIdName, final String targetName);

    // 文件上传方法名称
    String mkMethodUpload(final String tableName);

    // 文件下载方法名称
    String mkMethodDownload(final String tableName);
}
