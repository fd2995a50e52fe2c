/*
 * Models a one-to-one relation that always sits on the middle path. Its middle path is built by
 * recursing up through the primary BO's in-middle relation.
 */
package com.huawei.devspore.metadata.v1.model;

import javax.annotation.Nonnull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <pre>
 * 定义：1个primary和1个secondary之间的关系
 *
 * 详细:比如公司和账号。一个公司有一个账号，同样一个账号只对应一个公司
 * </pre>
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
public class BORelationOne2One extends BORelation {

    @Override
    public boolean inMiddlePath() {
        return true;
    }

    @Nonnull
    @Override
    public String getMiddlePath() {
        // 父关系的中间路径拼接上主对象的中间路径
        BORelation ParentRel = this.getPrimary().getInMiddleRelation();
        String parentPath = "";
        if (ParentRel != null) {
            parentPath = ParentRel.getMiddlePath();
        }
        // The parent path P comes first and the primary's astMiddlePath Q follows, giving P+Q.
        // With no parent relation the result is only Q, and it is never null.
        return parentPath + getPrimary().astMiddlePath();
    }

}
