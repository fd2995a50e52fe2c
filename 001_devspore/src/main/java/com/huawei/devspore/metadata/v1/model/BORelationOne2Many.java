package com.huawei.devspore.metadata.v1.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <pre>
 * 定义：1个primary和多个secondary之间的关系
 *
 * 详细:比如公司和员工。一个公司对应多个员工
 * </pre>
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
public class BORelationOne2Many extends BORelation {

}
