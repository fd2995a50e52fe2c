/*
 * Carries one intercepted annotated call as an event: the metadata document, the operation and
 * name taken from the annotation, the target class, method and named arguments, and, when enabled,
 * an id plus the stored record and a cloned argument object. Lombok generates getters and setters
 * that return the instance, so the bridge fills fields in one chained expression.
 */
package com.huawei.devspore.horizon;

import com.huawei.coral.util.ConverterTools;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.lang.NonNull;

/**
 * 宙平面事件
 **/
@Data
@Accessors(chain = true)
public class DataEvent { // NOPMD
    /**
     * MetaDocument
     */
    private MetaDocument metaDocument;

    /**
     * 数据操作
     */
    private Operation operation;

    /**
     * 自定义接口
     */
    private String customMethod;

    /**
     * 从注解中获取的BO英文名
     */
    private String sourceName;

    /**
     * 参数名：参数值映射表
     */
    private Map<String, Object> argsMap;

    /**
     * 数据id
     */
    private Object id;

    /**
     * 操作前数据
     */
    private Object originDo;

    /**
     * 操作后数据
     */
    private Object targetDo;

    /**
     * 方法名
     */
    private String methodName;

    /**
     * 类名
     */
    private String className;

    /**
     * 注解上下文
     */
    private Map<String, Object> contextMap;

    /**
     * 获取BO英文名
     *
     * @return BO英文名
     */
    @NonNull
    public String getBoNameArgument() {
        // The bridge uses this value as the argument-name key for the data object, and with the
        // suffix "Id" appended as the key for its id.
        return ConverterTools.makeFirstLower(sourceName);
    }
}
