package com.huawei.devspore.datasource.jdbc.adapter;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.huawei.devspore.datasource.jdbc.core.router.AbstractRouterExecutor;
import com.huawei.devspore.datasource.jdbc.core.router.CreateFunction;
import com.huawei.devspore.datasource.jdbc.unsupported.AbstractUnsupportedOperationStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>抽象Statement接口代理类：默认 TYPE_FORWARD_ONLY、CONCUR_READ_ONLY 和 HOLD_CURSORS_OVER_COMMIT</p>
 */
public abstract class AbstractStatementAdapter extends AbstractUnsupportedOperationStatement {

    /**
     * 连接对象
     */
    private final AbstractConnectionAdapter connection;

    /**
     * 结果集类型
     * <p>TYPE_FORWARD_ONLY：表示只能通过 ResultSet 对象向前移动游标</p>
     */
    private final int resultSetType;

    /**
     * 执行sql时使用的结果集并发模式
     * <p>CONCUR_READ_ONLY：表示结果集只读，不能用于更新</p>
     */
    private final int resultSetConcurrency;

    /**
     * 结果集保持性：
     * <p>HOLD_CURSORS_OVER_COMMIT ：在当前事务提交后 ResultSet 对象保持打开。</p>
     */
    private final int resultSetHoldability;

    /**
     * SQL strings queued by addBatch and sent together to one routed statement by executeBatch.
     */
    private List<String> batchedArgs;


    /**
     * Passed to the router as the factory; every statement it creates is configured and added to
     * routedStatements.
     */
    private CreateFunction<Statement> createStatement = connection -> createStatement(connection);


    public AbstractStatementAdapter(final AbstractConnectionAdapter connection) {
        this(connection, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
    }

    public AbstractStatementAdapter(final AbstractConnectionAdapter connection, final int resultSetType, final int resultSetConcurrency) {
        this(connection, resultSetType, resultSetConcurrency, ResultSet.HOLD_CURSORS_OVER_COMMIT);
    }

    public AbstractStatementAdapter(final AbstractConnectionAdapter connection, final int resultSetType, final int resultSetConcurrency, final int resultSetHoldability) {
        this.connection = connection;
        this.resultSetType = resultSetType;
        this.resultSetConcurrency = resultSetConcurrency;
        this.resultSetHoldability = resultSetHoldability;
        this.batchedArgs = new LinkedList<>();
    }


    private Statement createStatement(Connection connection) throws SQLException {
        final Statement result = connection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
        // Recorded setters are replayed before the statement is tracked, so it carries the
        // adapter's fetch size, timeout and other settings.
        replayMethodsInvocation(result);
        getRoutedStatements().add(result);
        return result;
    }

    public abstract AbstractRouterExecutor getRouterExecutor();

    /**
     * 添加sql到列表
     *
     * @param sql 要添加的批量执行sql语句
     */
    @Override
    public void addBatch(String sql) {
        // Null SQL is silently ignored instead of being queued.
        if (null == batchedArgs) {
            this.batchedArgs = new LinkedList<>();
        }
        if (null != sql) {
            batchedArgs.add(sql);
        }
    }

    /**
     * 批量提交
     *
     * @return {@link int[]} 更新的数量
     * @throws SQLException jdbc异常
     */
    @Override
    public int[] executeBatch() throws SQLException {
        // The whole batch runs on the single statement the router chooses; the first SQL string is
        // the routing argument, or null when the batch is empty.
        int[] results = this.getRouterExecutor().tryExecute((stmt, args) -> {
            for (String sql : this.batchedArgs) {
                stmt.addBatch(sql);
            }
            return stmt.executeBatch();
        }, createStatement, new Object[]{this.batchedArgs.isEmpty() ? null : this.batchedArgs.get(0)});

        // The batch is cleared only when the call succeeds; if it throws, the queued SQL stays for
        // a retry or an explicit clearBatch.
        this.clearBatch();
        return results;
    }

    /**
     * clear batch
     */
    @Override
    public void clearBatch() {
        this.batchedArgs.clear();
    }

    /**
     * 执行查询语句
     *
     * @param sql 要执行的SQL语句
     * @return {@link ResultSet} 查询结果集
     * @throws SQLException jdbc异常
     */
    @Override
    public ResultSet executeQuery(final String sql) throws SQLException {
        checkInput(sql);
        // Statements from the previous execution are closed and forgotten first, so getResultSet
        // and getLastStatement refer only to this run.
        clearPrevious();
        // The args array is passed through to the lambda; the casts rely on the array order sql,
        // then extra argument.
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.executeQuery((String) args[0]), createStatement, new Object[]{sql});
    }

    /**
     * 执行DML语句
     *
     * @param sql sql语句
     * @return {@link int} 更新的数量
     * @throws SQLException jdbc异常
     */
    @Override
    public int executeUpdate(final String sql) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.executeUpdate((String) args[0]), createStatement, new Object[]{sql});
    }

    /**
     * 执行所有类型的语句
     *
     * @param sql sql语句
     * @return {@link boolean}
     * @throws SQLException jdbc异常
     */
    @Override
    public boolean execute(final String sql) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.execute((String) args[0]), createStatement, new Object[]{sql});
    }

    /**
     * 执行DML语句（可能更新数和sql请求返回的行插入值；允许获得键值生成的驱动程序）
     *
     * @param sql               数据操作语言或不返回任何内容的sql语句（如 SQL DDL 语句）
     * @param autoGeneratedKeys 指示是否应该使 auto-generated keys 可用于检索；必须是Statement.RETURN_GENERATED_KEYS或 Statement.NO_GENERATED_KEYS
     * @return {@link int}
     * @throws SQLException jdbc异常
     */
    @Override
    public int executeUpdate(final String sql, final int autoGeneratedKeys) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.executeUpdate((String) args[0], (int) args[1]), createStatement, new Object[]{sql, autoGeneratedKeys});
    }

    /**
     * 执行DML语句（可能更新数和sql请求返回的行插入值包括任何Statement接口）
     *
     * @param sql           数据操作语言或不返回任何内容的sql语句（如 SQL DDL 语句）
     * @param columnIndexes 指定应该被生成可用检索键的列的数组
     * @return {@link int}
     * @throws SQLException jdbc异常
     */
    @Override
    public int executeUpdate(final String sql, final int[] columnIndexes) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.executeUpdate((String) args[0], (int[]) args[1]), createStatement, new Object[]{sql, columnIndexes});
    }

    /**
     * 执行DML语句（可能更新数和sql请求返回的行插入值包括任何Statement接口）
     *
     * @param sql         数据操作语言或不返回任何内容的sql语句（如 SQL DDL 语句）
     * @param columnNames 指定应该被生成可用检索键的列名的数组
     * @return {@link int}
     * @throws SQLException jdbc异常
     */
    @Override
    public int executeUpdate(final String sql, final String[] columnNames) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.executeUpdate((String) args[0], (String[]) args[1]), createStatement, new Object[]{sql, columnNames});
    }

    /**
     * 执行所有类型的语句（允许使用已生成的键的驱动程序）
     *
     * @param sql               sql语句
     * @param autoGeneratedKeys 要么是 Statement.RETURN_GENERATED_KEYS 或 Statement.NO_GENERATED_KEYS
     * @return {@link boolean}
     * @throws SQLException jdbc异常
     */
    @Override
    public boolean execute(final String sql, final int autoGeneratedKeys) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.execute((String) args[0], (Integer) args[1]), createStatement, new Object[]{sql, autoGeneratedKeys});
    }

    /**
     * 执行所有类型的语句（允许使用已生成的键的驱动程序）
     *
     * @param sql           sql
     * @param columnIndexes 数组的索引列可用表示行返回insert语句
     * @return {@link boolean}
     * @throws SQLException jdbc异常
     */
    @Override
    public boolean execute(final String sql, final int[] columnIndexes) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.execute((String) args[0], (int[]) args[1]), createStatement, new Object[]{sql, columnIndexes});
    }

    /**
     * 执行所有类型的语句（允许使用已生成的键的驱动程序）
     *
     * @param sql         sql
     * @param columnNames 列名数组的行返回insert语句
     * @return {@link boolean}
     * @throws SQLException jdbc异常
     */
    @Override
    public boolean execute(final String sql, final String[] columnNames) throws SQLException {
        checkInput(sql);
        clearPrevious();
        return getRouterExecutor().tryExecute((stmt, args) -> stmt.execute((String) args[0], (String[]) args[1]), createStatement, new Object[]{sql, columnNames});
    }

    /**
     * 获取查询结果集
     *
     * @return {@link ResultSet} 结果集
     * @throws SQLException jdbc异常
     */
    @Override
    public ResultSet getResultSet() throws SQLException {
        // Throws IllegalArgumentException, not SQLException, when called before any execute.
        Preconditions.checkArgument(null != getLastStatement(), "`Statement` instance has not been created.");
        return getLastStatement().getResultSet();
    }

    /**
     * 获取结果集支持的并发性
     *
     * @return {@link int}
     * @throws SQLException jdbc异常
     */
    @Override
    public int getResultSetConcurrency() throws SQLException {
        Preconditions.checkArgument(null != getLastStatement(), "`Statement` instance has not been created.");
        return getLastStatement().getResultSetConcurrency();
    }

    /**
     * 获取结果集的类型
     *
     * @return {@link int}
     * @throws SQLException jdbc异常
     */
    @Override
    public int getResultSetType() throws SQLException {
        Preconditions.checkArgument(null != getLastStatement(), "`Statement` instance has not been created.");
        return getLastStatement().getResultSetType();
    }

    /**
     * get connection
     *
     * @return {@link Connection}
     */
    @Override
    public Connection getConnection() {
        return connection;
    }

    /**
     * 获取结果集的支持可保存性
     *
     * @return {@link int} 保持能力 ResultSet.HOLD_CURSORS_OVER_COMMIT 或者 ResultSet.CLOSE_CURSORS_AT_COMMIT
     * @throws SQLException jdbc异常
     */
    @Override
    public int getResultSetHoldability() throws SQLException {
        Preconditions.checkArgument(null != getLastStatement(), "`Statement` instance has not been created.");
        return getLastStatement().getResultSetHoldability();
    }

    /**
     * 获得由该驱动程序生成的任何键 Statement 对象
     *
     * @return {@link ResultSet}
     * @throws SQLException jdbc异常
     */
    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        Preconditions.checkArgument(null != getLastStatement(), "`Statement` instance has not been created.");
        return getLastStatement().getGeneratedKeys();
    }

    /**
     * Rejects null and "" with SQLException; whitespace-only SQL passes this check.
     */
    protected void checkInput(final String sql) throws SQLException {
        if (Strings.isNullOrEmpty(sql)) {
            throw new SQLException("SQL String can not be NULL or empty.");
        }
    }

    protected void clearPrevious() throws SQLException {
        // A close that throws stops the loop and skips the clear, so the remaining statements stay
        // tracked.
        for (Statement each : getRoutedStatements()) {
            each.close();
        }
        getRoutedStatements().clear();
    }
}
