package com.huawei.devspore.datasource.jdbc.adapter.invocation;

import java.lang.reflect.Method;

/**
 * A recorded parameter setter call of a prepared statement.
 */
public class SetParameterMethodInvocation extends JdbcMethodInvocation {

    /**
     * Adds no behaviour; the subtype alone tells parameter setter records apart from other
     * recorded calls.
     */
    public SetParameterMethodInvocation(final Method method, final Object[] arguments) {
        super(method, arguments);
    }
}
