/*
 * Immutable description of one statement for route strategies; NodeRouteStrategy reads the type
 * and hint to choose between master and slaves, and each field is set once in the constructor.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.core.constant.HintType;
import com.huawei.devspore.datasource.jdbc.core.constant.StatementType;

/**
 * A statement as the router sees it: its type, text and hint.
 */
public class RouteContext {

    private final StatementType statementType;

    private final String sql;

    /**
     * The node strategy compares this with READMASTER, so a null hint counts as not READMASTER.
     */
    private final HintType hintType;

    public RouteContext(StatementType statementType, String sql, HintType hintType) {
        this.statementType = statementType;
        this.sql = sql;
        this.hintType = hintType;
    }

    public StatementType getStatementType() {
        return statementType;
    }

    public String getSql() {
        return sql;
    }

    public HintType getHintType() {
        return hintType;
    }
}
