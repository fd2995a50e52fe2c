package com.huawei.devspore.horizon;

/**
 * 数据操作
 **/
public enum Operation {
    /**
     * 增加
     */
    CREATE,
    /**
     * 删除
     */
    DELETE,
    /**
     * 更新
     */
    UPDATE,
    /**
     * 查询
     */
    VIEW,
    /**
     * 批量增加
     */
    BATCH_CREATE,
    /**
     * 批量删除
     */
    BATCH_DELETE,
    /**
     * 批量更新
     */
    BATCH_UPDATE,
    /**
     * 批量查询
     */
    BATCH_VIEW,
    /**
     * 自定义接口
     */
    CUSTOM
}
