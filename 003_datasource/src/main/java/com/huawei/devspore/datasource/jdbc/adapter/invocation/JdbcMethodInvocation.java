package com.huawei.devspore.datasource.jdbc.adapter.invocation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * A recorded JDBC method call that can be replayed on another object.
 */
public class JdbcMethodInvocation {

    private final Method method;

    private final Object[] arguments;

    /**
     * The arguments are used as given at replay; the same array is passed to every target.
     */
    public JdbcMethodInvocation(final Method method, final Object[] arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Invoke the recorded call on a target; an exception of the call is thrown as it is.
     *
     * @param target target object
     * @throws SQLException sql exception of the call
     */
    public void invoke(final Object target) throws SQLException {
        try {
            // Reflection wraps any exception of the called method in InvocationTargetException.
            method.invoke(target, arguments);
        } catch (InvocationTargetException ex) {
            // The driver's SQLException is rethrown as it is, so callers keep its SQL state and
            // vendor code.
            if (ex.getCause() instanceof SQLException) {
                throw (SQLException) ex.getCause();
            }
            // Any other failure of the called method, checked or runtime, is wrapped with that
            // failure as the cause.
            throw new SQLException(ex.getCause());
        } catch (IllegalAccessException ex) {
            // Raised when the method is not accessible; it is reported as a SQL failure as well.
            throw new SQLException(ex);
        }
    }
}
