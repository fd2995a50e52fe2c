package com.huawei.devspore.datasource.jdbc.core.statement;

import com.huawei.devspore.datasource.jdbc.adapter.invocation.JdbcMethodInvocation;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

/**
 * One recorded parameter of a prepared statement: its index, the recorded setter call and the
 * values given.
 */
public class Parameter {

    private final int index;

    private final JdbcMethodInvocation methodInvocation;

    private final Object[] values;

    public Parameter(int index, JdbcMethodInvocation methodInvocation, Object[] values) {
        this.index = index;
        this.methodInvocation = methodInvocation;
        this.values = values;
    }

    /**
     * Replay the recorded setter calls on a statement.
     *
     * @param statement  prepared statement
     * @param parameters parameters by index
     * @throws SQLException sql exception of a setter
     */
    public static void setParameters(PreparedStatement statement, Map<Integer, Parameter> parameters)
            throws SQLException {
        // The map holds one Parameter per index, so only the last recorded setter for an index is
        // replayed.
        for (Parameter each : parameters.values()) {
            // Replays the recorded call as is. The first setter that throws stops the loop, and
            // setters already replayed stay set on the statement.
            each.methodInvocation.invoke(statement);
        }
    }
}
