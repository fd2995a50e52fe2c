package com.huawei.devspore.metadata.v1.model;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * A relation between two business objects, built from a MetaRelation by BORelationBuilder and
 * registered on both of them. Only relations that nest the secondary under the primary in REST
 * paths (aggregate and one-to-one) are in the middle path.
 */
@Getter
@Setter
@Accessors(chain = true)
public abstract class BORelation {

    private String name;

    private MetaBO primary;

    private MetaBO secondary;

    /**
     * Default is false: the secondary is not nested under the primary.
     */
    public boolean inMiddlePath() {
        return false;
    }

    /**
     * Path segments that this relation puts in front of the secondary's REST path.
     */
    public String getMiddlePath() {
        // Empty by default, so the secondary's REST path gets no extra segments.
        return "";
    }
}
