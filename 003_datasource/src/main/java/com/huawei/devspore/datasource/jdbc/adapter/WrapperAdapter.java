package com.huawei.devspore.datasource.jdbc.adapter;

import com.huawei.devspore.datasource.jdbc.adapter.invocation.JdbcMethodInvocation;

import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the JDBC adapters: records setter calls made before the real JDBC objects exist and
 * replays them on each real object created later; unwraps to its own types.
 */
public abstract class WrapperAdapter implements Wrapper {

    /**
     * Kept in call order, so replay runs the setters in the order they were called and the last of
     * two calls to the same setter wins; guarded by synchronizing on the list itself.
     */
    private final Collection<JdbcMethodInvocation> jdbcMethodInvocations = new ArrayList<>();

    @Override
    public final <T> T unwrap(final Class<T> iface) throws SQLException {
        // Unwraps only to types this object itself implements, and returns this object; it never
        // unwraps to the underlying JDBC objects.
        if (isWrapperFor(iface)) {
            return iface.cast(this);
        }
        throw new SQLException(String.format("[%s] cannot be unwrapped as [%s]", getClass().getName(), iface.getName()));
    }

    @Override
    public final boolean isWrapperFor(final Class<?> iface) {
        // True exactly when this object is an instance of the given type.
        return iface.isInstance(this);
    }

    /**
     * Record a method invocation.
     *
     * @param targetClass    class that declares the method
     * @param methodName     method name
     * @param argumentTypes  argument types
     * @param arguments      arguments
     */
    public final void recordMethodInvocation(final Class<?> targetClass, final String methodName,
                                             final Class<?>[] argumentTypes, final Object[] arguments) {
        try {
            // The same lock as replay, so a recording made during a replay waits until the replay
            // is done.
            synchronized (jdbcMethodInvocations) {
                // The method is resolved now, among public methods only, so an unknown name or
                // signature fails at record time and not at replay.
                jdbcMethodInvocations.add(new JdbcMethodInvocation(targetClass.getMethod(methodName, argumentTypes),
                        arguments));
            }
        } catch (NoSuchMethodException ex) {
            // Turned unchecked because the caller supplies the name and types, and a missing
            // method cannot be fixed at run time.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Replay the recorded invocations, in their order, on a target.
     *
     * @param target target object
     * @throws SQLException sql exception of a replayed call
     */
    public final void replayMethodsInvocation(final Object target) throws SQLException {
        synchronized (jdbcMethodInvocations) {
            // The records are kept after replay, so every later replay runs all of them again;
            // replay stops at the first call that throws, and the later records are not run on
            // that target.
            for (JdbcMethodInvocation each : jdbcMethodInvocations) {
                each.invoke(target);
            }
        }
    }
}
