package com.huawei.devspore.metadata.v1;

import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.List;

/**
 * Contract for metadata nodes: valid appends problems to the shared errors list instead of
 * throwing, so one pass can collect every error in the document.
 */
public interface MetaNode {

    /**
     * 服务交付物文档校验
     *
     * @param doc    元数据文档
     * @param errors 校验错误列表
     */
    void valid(MetaDocument doc, List<MetaSchemeError> errors);

    /**
     * 规范化
     *
     * @param doc 元数据文档
     */
    default void normalize(MetaDocument doc) {
    }

    /**
     * 打印元数据校验错误
     *
     * @param metaSchemeErrors 校验错误列表
     */
    default void printMetaSchemeErrors(List<MetaSchemeError> metaSchemeErrors) {
        // Writes each message to standard error in list order; an empty list prints nothing.
        metaSchemeErrors.forEach(error -> System.err.println(error.getMessage()));
    }

    /**
     * 添加错误信息
     *
     * @param metaSchemeErrors 校验错误列表
     * @param format           错误信息格式
     * @param args             参数
     */
    default void addError(List<MetaSchemeError> metaSchemeErrors, String format, Object... args) {
        // The format uses String.format placeholders such as %s, not MessageFormat {0}; a message
        // with a stray percent sign and no matching argument throws here.
        metaSchemeErrors.add(new MetaSchemeError(String.format(format, args)));
    }

    /**
     * 添加错误信息
     *
     * @param metaSchemeErrors 错误列表
     * @param metaSchemeError  错误信息
     */
    default void addError(List<MetaSchemeError> metaSchemeErrors, MetaSchemeError metaSchemeError) {
        metaSchemeErrors.add(metaSchemeError);
    }
}
