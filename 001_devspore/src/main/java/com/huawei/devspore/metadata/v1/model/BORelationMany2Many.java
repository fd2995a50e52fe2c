package com.huawei.devspore.metadata.v1.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <pre>
 * 定义：多个primary和多个secondary之间的关系
 * </pre>
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
public class BORelationMany2Many extends BORelation {

}
