package com.huawei.devspore.metadata.v1.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <pre>
 * 自关联（递归）关系，主对象和从对象必须相同
 * </pre>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
public class BORelationRecursive extends BORelation {
}
