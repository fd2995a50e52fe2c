/*
 * Models a has-a aggregate relation that always sits on the middle path. Its middle path is built
 * by recursing up through the primary BO's own in-middle relation.
 */
package com.huawei.devspore.metadata.v1.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <pre>
 *
 * 定义:为一个聚合类和构成它的内部成员类之间的关系。
 * 特点：
 * 1、通常定义为整体与部分的关系，即has-a的关系。
 *
 * [note]
 *     与ONE2ONE在中间路径的处理上相同。
 * [/note]
 *
 * </pre>
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
public class BORelationAggregate extends BORelation {

    @Override
    public boolean inMiddlePath() {
        return true;
    }

    @Override
    public String getMiddlePath() {
        // 父关系的中间路径拼接上主对象的中间路径
        BORelation ParentRel = this.getPrimary().getInMiddleRelation();
        String parentPath = "";
        if (ParentRel != null) {
            parentPath = ParentRel.getMiddlePath();
        }
        // If the parent relation yields P and the primary's astMiddlePath yields Q, the result is
        // P followed by Q. With no parent relation it is just Q, so each nesting level puts its
        // ancestors' path in front.
        return parentPath + getPrimary().astMiddlePath();
    }

}
