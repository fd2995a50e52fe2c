package com.huawei.devspore.datasource.jdbc.adapter;

import com.huawei.devspore.datasource.jdbc.core.router.AbstractRouterExecutor;
import com.huawei.devspore.datasource.jdbc.core.router.CreateFunction;
import com.huawei.devspore.datasource.jdbc.unsupported.AbstractUnsupportedOperationDatabaseMetaData;

import lombok.SneakyThrows;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * DatabaseMetaData基础适配类.
 *
 * <p>className: AbstractDatabaseMetaDataAdapter
 *
 */
public abstract class AbstractDatabaseMetaDataAdapter extends AbstractUnsupportedOperationDatabaseMetaData {
    /**
     * The adapter's own connection, returned by getConnection in place of any connection the
     * router executor picks for a call.
     */
    private final AbstractConnectionAdapter connection;

    /**
     * This turns a Connection into the DatabaseMetaData that each routed lambda is invoked on as
     * "proxy". Every routed method below passes it to tryExecute.
     */
    private CreateFunction<DatabaseMetaData> createFunction;

    {
        // This is set in an instance initializer so it is in place before the constructor body
        // runs. It binds to this instance's private createDatabaseMetaData.
        createFunction = conn -> createDatabaseMetaData(conn);
    }

    /**
     * This asks the given connection for its own metadata. It does not use the adapter connection
     * held in this class.
     */
    private DatabaseMetaData createDatabaseMetaData(final Connection connection) throws SQLException {
        return connection.getMetaData();
    }

    /**
     * AbstractDatabaseMetaDataAdapter的构造方法.
     *
     * @param connection 连接
     */
    public AbstractDatabaseMetaDataAdapter(final AbstractConnectionAdapter connection) {
        // The connection is stored as given, with no null check. getConnection hands back this
        // same reference.
        this.connection = connection;
    }

    /**
     * 获取AbstractConnectionAdapter.
     *
     * @return AbstractConnectionAdapter
     */
    @Override
    public AbstractConnectionAdapter getConnection() {
        // This returns the adapter itself, not a physical connection obtained through the router
        // executor.
        return connection;
    }

    /**
     * 获取执行器.
     *
     * @return AbstractRouterExecutor
     */
    public abstract AbstractRouterExecutor getRouterExecutor();

    /**
     * 获取procedures.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param procedureNamePattern procedureNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
        // Arguments travel through an Object[] and are cast back by index inside the lambda. The
        // array order must match the cast order, or a ClassCastException or swapped arguments
        // result. Null patterns pass through the cast unchanged.
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getProcedures(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schemaPattern, procedureNamePattern});
    }

    /**
     * 获取procedureColumns.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param procedureNamePattern procedureNamePattern
     * @param columnNamePattern columnNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getProcedureColumns(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, procedureNamePattern, columnNamePattern});
    }

    /**
     * 获取tables.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param tableNamePattern tableNamePattern
     * @param types types
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        // The types array is passed by reference as args[3]. A null array stays null after the
        // (String[]) cast, so the "all types" meaning of null reaches the underlying driver
        // intact.
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getTables(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String[]) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, tableNamePattern, types});
    }

    /**
     * 获取schemas.
     *
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getSchemas() throws SQLException {
        // No-argument calls still pass an empty array, because tryExecute always takes an argument
        // array.
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getSchemas(), createFunction, new Object[0]);
    }

    /**
     * 获取catalogs.
     *
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getCatalogs() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getCatalogs(), createFunction, new Object[0]);
    }

    /**
     * 获取tableTypes.
     *
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getTableTypes() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getTableTypes(), createFunction, new Object[0]);
    }

    /**
     * 获取columns.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param tableNamePattern tableNamePattern
     * @param columnNamePattern columnNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getColumns(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, tableNamePattern, columnNamePattern});
    }

    /**
     * 获取columnPrivileges.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @param columnNamePattern columnNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getColumnPrivileges(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3])),
                        createFunction, new Object[]{catalog, schema, table, columnNamePattern});
    }

    /**
     * 获取tablePrivileges.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param tableNamePattern tableNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getTablePrivileges(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schemaPattern, tableNamePattern});
    }

    /**
     * 获取bestRowIdentifier.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @param scope scope
     * @param nullable nullable
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
        // The primitive scope and nullable are autoboxed into the array and unboxed by the
        // (Integer) and (Boolean) casts. The casts must name the wrapper types: casting a boxed
        // Integer to another wrapper fails at runtime.
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getBestRowIdentifier(((String) args[0]), ((String) args[1]), ((String) args[2]), ((Integer) args[3]),
                                ((Boolean) args[4])),
                        createFunction, new Object[]{catalog, schema, table, scope, nullable});
    }

    /**
     * 获取versionColumns.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getVersionColumns(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schema, table});
    }

    /**
     * 获取primaryKeys.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getPrimaryKeys(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schema, table});
    }

    /**
     * 获取importedKeys.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getImportedKeys(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schema, table});
    }

    /**
     * 获取exportedKeys.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getExportedKeys(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schema, table});
    }

    /**
     * 获取crossReference.
     *
     * @param parentCatalog parentCatalog
     * @param parentSchema parentSchema
     * @param parentTable parentTable
     * @param foreignCatalog foreignCatalog
     * @param foreignSchema foreignSchema
     * @param foreignTable foreignTable
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
        // The six names are read back by position 0 to 5. Parent names come before foreign names,
        // matching the JDBC parameter order.
        return getRouterExecutor()
            .tryExecute((proxy, args) ->
                    proxy.getCrossReference(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3]), ((String) args[4]),
                            ((String) args[5])),
                createFunction,
                new Object[] {parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable});
    }

    /**
     * 获取typeInfo.
     *
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getTypeInfo() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getTypeInfo(), createFunction, new Object[0]);
    }

    /**
     * 获取indexInfo.
     *
     * @param catalog catalog
     * @param schema schema
     * @param table table
     * @param unique unique
     * @param approximate approximate
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
        // unique and approximate are boxed as Boolean at indexes 3 and 4. Swapping them in the
        // array changes the query silently, because both have the same type.
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getIndexInfo(((String) args[0]), ((String) args[1]), ((String) args[2]), ((Boolean) args[3]), ((Boolean) args[4])),
                        createFunction, new Object[]{catalog, schema, table, unique, approximate});
    }

    /**
     * 获取uDTs.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param typeNamePattern typeNamePattern
     * @param types types
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
        // The int[] types array is passed as one Object element, not spread. It comes back through
        // the (int[]) cast, and null stays null.
        return getRouterExecutor()
                .tryExecute((proxy, args) -> proxy.getUDTs(((String) args[0]), ((String) args[1]), ((String) args[2]), ((int[]) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, typeNamePattern, types});
    }

    /**
     * 获取superTypes.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param typeNamePattern typeNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getSuperTypes(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schemaPattern, typeNamePattern});
    }

    /**
     * 获取superTables.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param tableNamePattern tableNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getSuperTables(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schemaPattern, tableNamePattern});
    }

    /**
     * 获取attributes.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param typeNamePattern typeNamePattern
     * @param attributeNamePattern attributeNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getAttributes(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, typeNamePattern, attributeNamePattern});
    }

    /**
     * 获取schemas.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getSchemas(((String) args[0]), ((String) args[1])),
                createFunction, new Object[]{catalog, schemaPattern});
    }

    /**
     * 获取clientInfoProperties.
     *
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getClientInfoProperties(), createFunction, new Object[0]);
    }

    /**
     * 获取functions.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param functionNamePattern functionNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getFunctions(((String) args[0]), ((String) args[1]), ((String) args[2])),
                createFunction, new Object[]{catalog, schemaPattern, functionNamePattern});
    }

    /**
     * 获取functionColumns.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param functionNamePattern functionNamePattern
     * @param columnNamePattern columnNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getFunctionColumns(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, functionNamePattern, columnNamePattern});
    }

    /**
     * 获取pseudoColumns.
     *
     * @param catalog catalog
     * @param schemaPattern schemaPattern
     * @param tableNamePattern tableNamePattern
     * @param columnNamePattern columnNamePattern
     * @return ResultSet
     * @throws SQLException SQLException
     */
    @Override
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        return getRouterExecutor()
                .tryExecute((proxy, args) ->
                        proxy.getPseudoColumns(((String) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3])),
                        createFunction, new Object[]{catalog, schemaPattern, tableNamePattern, columnNamePattern});
    }

    /**
     * 获取uRL.
     *
     * @return URL
     * @throws SQLException SQLException
     */
    @Override
    public String getURL() throws SQLException {
        // Connection-level strings such as the URL and user name come from whichever connection
        // the executor uses for the call, not necessarily from the adapter connection.
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getURL(), createFunction, new Object[0]);
    }

    /**
     * 获取userName.
     *
     * @return userName
     * @throws SQLException SQLException
     */
    @Override
    public String getUserName() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getUserName(), createFunction, new Object[0]);
    }

    /**
     * 获取databaseProductName.
     *
     * @return databaseProductName
     * @throws SQLException SQLException
     */
    @Override
    public String getDatabaseProductName() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDatabaseProductName(), createFunction, new Object[0]);
    }

    /**
     * 获取databaseProductVersion.
     *
     * @return databaseProductVersion
     * @throws SQLException SQLException
     */
    @Override
    public String getDatabaseProductVersion() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDatabaseProductVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取driverName.
     *
     * @return driverName
     * @throws SQLException SQLException
     */
    @Override
    public String getDriverName() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDriverName(), createFunction, new Object[0]);
    }

    /**
     * 获取driverVersion.
     *
     * @return driverVersion
     * @throws SQLException SQLException
     */
    @Override
    public String getDriverVersion() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDriverVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取driverMajorVersion.
     *
     * @return driverMajorVersion
     */
    @Override
    @SneakyThrows
    public int getDriverMajorVersion() {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDriverMajorVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取driverMinorVersion.
     *
     * @return driverMinorVersion
     */
    @Override
    @SneakyThrows
    public int getDriverMinorVersion() {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDriverMinorVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取databaseMajorVersion.
     *
     * @return databaseMajorVersion
     * @throws SQLException SQLException
     */
    @Override
    public int getDatabaseMajorVersion() throws SQLException {
        // The int result comes back boxed from the generic tryExecute and is unboxed on return. A
        // null result would throw a NullPointerException here.
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDatabaseMajorVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取databaseMinorVersion.
     *
     * @return databaseMinorVersion
     * @throws SQLException SQLException
     */
    @Override
    public int getDatabaseMinorVersion() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getDatabaseMinorVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取JDBCMajorVersion.
     *
     * @return JDBCMajorVersion
     * @throws SQLException SQLException
     */
    @Override
    public int getJDBCMajorVersion() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getJDBCMajorVersion(), createFunction, new Object[0]);
    }

    /**
     * 获取JDBCMinorVersion.
     *
     * @return JDBCMinorVersion
     * @throws SQLException SQLException
     */
    @Override
    public int getJDBCMinorVersion() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getJDBCMinorVersion(), createFunction, new Object[0]);
    }

    /**
     * 判断是否只读.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean isReadOnly() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.isReadOnly(), createFunction, new Object[0]);
    }

    /**
     * 是否可以调用getProcedures返回的所有过程.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean allProceduresAreCallable() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.allProceduresAreCallable(), createFunction, new Object[0]);
    }

    /**
     * 获取allTablesAreSelectable.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean allTablesAreSelectable() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.allTablesAreSelectable(), createFunction, new Object[0]);
    }

    /**
     * 判断NULL值是否高排序.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean nullsAreSortedHigh() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.nullsAreSortedHigh(), createFunction, new Object[0]);
    }

    /**
     * 判断NULL值是否排序低.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean nullsAreSortedLow() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.nullsAreSortedLow(), createFunction, new Object[0]);
    }

    /**
     * 判断NULL值是否在开始处排序.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean nullsAreSortedAtStart() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.nullsAreSortedAtStart(), createFunction, new Object[0]);
    }

    /**
     * 判断NULL值是否在末尾处排序.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean nullsAreSortedAtEnd() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.nullsAreSortedAtEnd(), createFunction, new Object[0]);
    }

    /**
     * 是否使用本地文件存储table.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean usesLocalFiles() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.usesLocalFiles(), createFunction, new Object[0]);
    }

    /**
     * 是否每个表存储在单独的本地文件中.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean usesLocalFilePerTable() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.usesLocalFilePerTable(), createFunction, new Object[0]);
    }

    /**
     * 是否采用具有大小写混合的大小写敏感性的SQL标识符.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsMixedCaseIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否采用区分大小写的SQL标识符，并将其存储在大写.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean storesUpperCaseIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.storesUpperCaseIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否采用区分大小写的SQL标识符，并将其存储在小写.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean storesLowerCaseIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.storesLowerCaseIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否采用区分大小写的SQL标识符，并以混合情况存储它们.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean storesMixedCaseIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.storesMixedCaseIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否由引号包围的SQL标识符采取的区分大小写，并允许它们是混合大小写.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsMixedCaseQuotedIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否由引号包围的SQL标识符采取的区分大小写，并将它们存储在大写.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.storesUpperCaseQuotedIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否由引号包围的SQL标识符采取的区分大小写，并将它们存储在小写.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.storesLowerCaseQuotedIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 是否由引号包围的SQL标识符采取的区分大小写，并以混合情况存储它们.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.storesMixedCaseQuotedIdentifiers(), createFunction, new Object[0]);
    }

    /**
     * 获取SQL标识符的引用字符串.
     *
     * @return 标识符的字符串
     * @throws SQLException SQLException
     */
    @Override
    public String getIdentifierQuoteString() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getIdentifierQuoteString(), createFunction, new Object[0]);
    }

    /**
     * 获取数据库的SQL关键字列表，用逗号分隔.
     *
     * @return SQL关键字
     * @throws SQLException SQLException
     */
    @Override
    public String getSQLKeywords() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getSQLKeywords(), createFunction, new Object[0]);
    }

    /**
     * 到数字函数列表用逗号分隔.
     *
     * @return 数字函数列表
     * @throws SQLException SQLException
     */
    @Override
    public String getNumericFunctions() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getNumericFunctions(), createFunction, new Object[0]);
    }

    /**
     * 到字符串函数列表用逗号分隔.
     *
     * @return 字符串函数列表
     * @throws SQLException SQLException
     */
    @Override
    public String getStringFunctions() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getStringFunctions(), createFunction, new Object[0]);
    }

    /**
     * 到系统函数列表用逗号分隔.
     *
     * @return 系统函数列表
     * @throws SQLException SQLException
     */
    @Override
    public String getSystemFunctions() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getSystemFunctions(), createFunction, new Object[0]);
    }

    /**
     * 到时间和日期函数列表用逗号分隔.
     *
     * @return 时间和日期函数列表
     * @throws SQLException SQLException
     */
    @Override
    public String getTimeDateFunctions() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getTimeDateFunctions(), createFunction, new Object[0]);
    }

    /**
     * 获取搜索字符串中通配符的转义字符串.
     *
     * @return 转义字符串
     * @throws SQLException SQLException
     */
    @Override
    public String getSearchStringEscape() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getSearchStringEscape(), createFunction, new Object[0]);
    }

    /**
     * 返回所有"extra" 字符的字符串，除了A - Z，0 - 9，你可以用在 SQL 标识符名称，如@＃的字符.
     *
     * @return 所有"extra" 字符的字符串
     * @throws SQLException SQLException
     */
    @Override
    public String getExtraNameCharacters() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getExtraNameCharacters(), createFunction, new Object[0]);
    }

    /**
     * 是否支持这一数据库"ALTER TABLE"与添加列？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsAlterTableWithAddColumn(), createFunction, new Object[0]);
    }

    /**
     * 是否支持这一数据库"ALTER TABLE"与删除列？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsAlterTableWithDropColumn(), createFunction, new Object[0]);
    }

    /**
     * 是否支持列的别名.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsColumnAliasing() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsColumnAliasing(), createFunction, new Object[0]);
    }

    /**
     * NULL值与非NULL值拼接的结果是否为NULL.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean nullPlusNonNullIsNull() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.nullPlusNonNullIsNull(), createFunction, new Object[0]);
    }

    /**
     * 是否支持转换函数 CONVERT 从一种类型到另一种类型.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsConvert() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsConvert(), createFunction, new Object[0]);
    }

    /**
     * 是否支持转换从一种类型的另一种类型.
     *
     * @param fromType 源类型
     * @param toType 目标类型
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsConvert(int fromType, int toType) throws SQLException {
        // fromType and toType are boxed at indexes 0 and 1. Both are Integer, so swapping their
        // order would not be caught by the casts.
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsConvert(((Integer) args[0]), ((Integer) args[1])),
                createFunction, new Object[]{fromType, toType});
    }

    /**
     * 是否支持表关联名称？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsTableCorrelationNames() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsTableCorrelationNames(), createFunction, new Object[0]);
    }

    /**
     * 如果支持表关联名称，是否限制其必须与表名不同？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsDifferentTableCorrelationNames(), createFunction, new Object[0]);
    }

    /**
     * 是否支持表达式在 ORDER BY 列表中？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsExpressionsInOrderBy() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsExpressionsInOrderBy(), createFunction, new Object[0]);
    }

    /**
     * 是否支持在 ORDER BY 子句中使用不在 SELECT 列表中的列？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsOrderByUnrelated() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsOrderByUnrelated(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 GROUP BY 子句？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsGroupBy() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsGroupBy(), createFunction, new Object[0]);
    }

    /**
     * 是否支持在 GROUP BY 子句中使用不在 SELECT 列表中的列？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsGroupByUnrelated() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsGroupByUnrelated(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 GROUP BY 子句在包含 SELECT 列表所有列的前提下使用其它列？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsGroupByBeyondSelect() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsGroupByBeyondSelect(), createFunction, new Object[0]);
    }

    /**
     * 是否支持转义子句用在 LIKE 中？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsLikeEscapeClause() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsLikeEscapeClause(), createFunction, new Object[0]);
    }

    /**
     * 是否支持多个 ResultSet 对象从一个调用返回的 execute.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsMultipleResultSets() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsMultipleResultSets(), createFunction, new Object[0]);
    }

    /**
     * 是否支持多个同时事务？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsMultipleTransactions() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsMultipleTransactions(), createFunction, new Object[0]);
    }

    /**
     * 是否支持将列定义为不可为空？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsNonNullableColumns() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsNonNullableColumns(), createFunction, new Object[0]);
    }

    /**
     * 是否支持ODBC Minimum SQL语法？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsMinimumSQLGrammar() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsMinimumSQLGrammar(), createFunction, new Object[0]);
    }

    /**
     * 是否支持ODBC核心SQL语法？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCoreSQLGrammar() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsCoreSQLGrammar(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 ODBC 扩展 SQL 语法？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsExtendedSQLGrammar() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsExtendedSQLGrammar(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 ANSI92 入门级 SQL？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsANSI92EntryLevelSQL(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 ANSI92 中级 SQL？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsANSI92IntermediateSQL(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 ANSI92 完全 SQL？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsANSI92FullSQL() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsANSI92FullSQL(), createFunction, new Object[0]);
    }

    /**
     * 是否支持SQL完整性增强设施.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsIntegrityEnhancementFacility(), createFunction, new Object[0]);
    }

    /**
     * 是否支持某种形式的外部联接？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsOuterJoins() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsOuterJoins(), createFunction, new Object[0]);
    }

    /**
     * 是否支持完全嵌套的外部联接.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsFullOuterJoins() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsFullOuterJoins(), createFunction, new Object[0]);
    }

    /**
     * 是否支持有限的外部联接？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsLimitedOuterJoins() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsLimitedOuterJoins(), createFunction, new Object[0]);
    }

    /**
     * 获取schema对于vendor的首选项，例如，"schema"或"owner" 等术语.
     *
     * @return vendor的首选项，例如"schema"
     * @throws SQLException SQLException
     */
    @Override
    public String getSchemaTerm() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getSchemaTerm(), createFunction, new Object[0]);
    }

    /**
     * 获取一个过程的 vendor 的首选项，采用例如"procedure"或"stored procedure" 等术语.
     *
     * @return procedure/stored procedure 的vendor首选项
     * @throws SQLException SQLException
     */
    @Override
    public String getProcedureTerm() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getProcedureTerm(), createFunction, new Object[0]);
    }

    /**
     * 返回catalog vendor首选词条(例如"catalog"或"database"，等等).
     *
     * @return catalog vendor 首选词条
     * @throws SQLException SQLException
     */
    @Override
    public String getCatalogTerm() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getCatalogTerm(), createFunction, new Object[0]);
    }

    /**
     * 一个完全限定tablename中的真正Catalog是否出现在前面？.
     *
     * @return  true或false
     * @throws SQLException SQLException
     */
    @Override
    public boolean isCatalogAtStart() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.isCatalogAtStart(), createFunction, new Object[0]);
    }

    /**
     * 获取catalogname和tablename之间的separator，如果支持Catalog.
     *
     * @return catalog名称和tablename之间的separator，如果支持Catalog
     * @throws SQLException SQLException
     */
    @Override
    public String getCatalogSeparator() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.getCatalogSeparator(), createFunction, new Object[0]);
    }

    /**
     * 是否在数据操作语句中支持架构前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSchemasInDataManipulation() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSchemasInDataManipulation(), createFunction, new Object[0]);
    }

    /**
     * 是否在过程调用语句中支持架构前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSchemasInProcedureCalls(), createFunction, new Object[0]);
    }

    /**
     * 是否在表定义语句中支持架构前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSchemasInTableDefinitions(), createFunction, new Object[0]);
    }

    /**
     * 是否在索引定义语句中支持架构前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSchemasInIndexDefinitions(), createFunction, new Object[0]);
    }

    /**
     * 是否在权限定义中支持架构前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSchemasInPrivilegeDefinitions(), createFunction, new Object[0]);
    }

    /**
     * 是否在数据操作语句中支持 Catalog 前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsCatalogsInDataManipulation(), createFunction, new Object[0]);
    }

    /**
     * 是否在过程调用语句中支持 Catalog 前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsCatalogsInProcedureCalls(), createFunction, new Object[0]);
    }

    /**
     * 是否在表定义语句中支持 Catalog 前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsCatalogsInTableDefinitions(), createFunction, new Object[0]);
    }

    /**
     * 是否在索引定义语句中支持 Catalog 前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsCatalogsInIndexDefinitions(), createFunction, new Object[0]);
    }

    /**
     * 是否在权限定义中支持 Catalog 前缀？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsCatalogsInPrivilegeDefinitions(), createFunction, new Object[0]);
    }

    /**
     * 是否支持位置删除语句？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsPositionedDelete() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsPositionedDelete(), createFunction, new Object[0]);
    }

    /**
     * 是否支持位置更新语句？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsPositionedUpdate() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsPositionedUpdate(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 SELECT FOR UPDATE 语句？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSelectForUpdate() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSelectForUpdate(), createFunction, new Object[0]);
    }

    /**
     * 是否支持存储过程调用使用的过程转义语法？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsStoredProcedures() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsStoredProcedures(), createFunction, new Object[0]);
    }

    /**
     * 是否支持比较中的子查询？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSubqueriesInComparisons() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSubqueriesInComparisons(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 EXISTS 表达式中的子查询？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSubqueriesInExists() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSubqueriesInExists(), createFunction, new Object[0]);
    }

    /**
     * 是否支持 IN 表达式中的子查询？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSubqueriesInIns() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSubqueriesInIns(), createFunction, new Object[0]);
    }

    /**
     * 是否支持量化表达式中的子查询？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSubqueriesInQuantifieds(), createFunction, new Object[0]);
    }

    /**
     * 是否支持相关子查询？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsCorrelatedSubqueries() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsCorrelatedSubqueries(), createFunction, new Object[0]);
    }

    /**
     * 是否支持联合语句？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsUnion() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsUnion(), createFunction, new Object[0]);
    }

    /**
     * 是否支持联合所有语句？.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsUnionAll() throws SQLException {
        return getRouterExecutor().tryExecute((proxy, args) -> proxy.supportsUnionAll(), createFunction, new Object[0]);
    }

    /**
     * 是否可以在提交后保留打开的游标.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsOpenCursorsAcrossCommit(), createFunction, new Object[0]);
    }

    /**
     * 是否可以在回滚后保留打开的游标.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsOpenCursorsAcrossRollback(), createFunction, new Object[0]);
    }

    /**
     * 是否可以在提交后保留打开的语句.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsOpenStatementsAcrossCommit(), createFunction, new Object[0]);
    }

    /**
     * 是否可以在回滚后保留打开的语句.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsOpenStatementsAcrossRollback(), createFunction, new Object[0]);
    }

    /**
     * 返回二进制文字的SQL语句中允许使用的最大字符数.
     *
     * @return 二进制文字的SQL语句中允许使用的最大字符数
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxBinaryLiteralLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxBinaryLiteralLength(), createFunction, new Object[0]);
    }

    /**
     * 返回字符文字中允许的最大字符数.
     *
     * @return 字符文字中允许的最大字符数
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxCharLiteralLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxCharLiteralLength(), createFunction, new Object[0]);
    }

    /**
     * 返回此数据库实例的列名长度的最大限制.
     *
     * @return 列名长度的最大长度
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxColumnNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxColumnNameLength(), createFunction, new Object[0]);
    }

    /**
     * 返回GroupBy子句中允许的最大栏目数.
     *
     * @return 最大列数在Group by中
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxColumnsInGroupBy() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxColumnsInGroupBy(), createFunction, new Object[0]);
    }

    /**
     * 返回索引中最大栏目数的最大限制.
     *
     * @return 对索引的最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxColumnsInIndex() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxColumnsInIndex(), createFunction, new Object[0]);
    }

    /**
     * 返回order BY子句中允许的最大列数.
     *
     * @return 在Order by的最大列数
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxColumnsInOrderBy() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxColumnsInOrderBy(), createFunction, new Object[0]);
    }

    /**
     * 返回SELECT列表中允许的最大列数.
     *
     * @return 选择列的最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxColumnsInSelect() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxColumnsInSelect(), createFunction, new Object[0]);
    }

    /**
     * 返回表格中允许的最大列数.
     *
     * @return 表格列的最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxColumnsInTable() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxColumnsInTable(), createFunction, new Object[0]);
    }

    /**
     * 返回当前数据库上的最大连接数.
     *
     * @return 当前数据库允许的最大连接数
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxConnections() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxConnections(), createFunction, new Object[0]);
    }

    /**
     * 返回光标名称中最大数量的字符数的最大限制.
     *
     * @return 光标的最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxCursorNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxCursorNameLength(), createFunction, new Object[0]);
    }

    /**
     * 检索允许索引中字节的最大数量.
     *
     * @return 最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxIndexLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxIndexLength(), createFunction, new Object[0]);
    }

    /**
     * 检索允许模式名称中的最大字符数.
     *
     * @return 最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxSchemaNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxSchemaNameLength(), createFunction, new Object[0]);
    }

    /**
     * 检索字符数允许过程名字中的最大数量.
     *
     * @return 此限制的最大数量
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxProcedureNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxProcedureNameLength(), createFunction, new Object[0]);
    }

    /**
     * 检索字符数允许Catalog名称中的最大数量.
     *
     * @return 此限制的最大数量
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxCatalogNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxCatalogNameLength(), createFunction, new Object[0]);
    }

    /**
     * 检索允许的行中最大字节数.
     *
     * @return 最大字节限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxRowSize() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxRowSize(), createFunction, new Object[0]);
    }

    /**
     * 是否"Max rowsize"包括BLOB.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.doesMaxRowSizeIncludeBlobs(), createFunction, new Object[0]);
    }

    /**
     * 检索SQL语句中字符数的最大数量.
     *
     * @return 此限制的最大数量
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxStatementLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxStatementLength(), createFunction, new Object[0]);
    }

    /**
     * 检索允许一次打开的活动语句数.
     *
     * @return 最大限制
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxStatements() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxStatements(), createFunction, new Object[0]);
    }

    /**
     * 检索表名字中允许的字符数的最大数量.
     *
     * @return 此限制的最大数量
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxTableNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxTableNameLength(), createFunction, new Object[0]);
    }

    /**
     * 检索选择语句中允许的最大表数.
     *
     * @return 此限制的最大数量
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxTablesInSelect() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxTablesInSelect(), createFunction, new Object[0]);
    }

    /**
     * 检索允许用户名中的字符数的最大数量.
     *
     * @return 此限制的最大数量
     * @throws SQLException SQLException
     */
    @Override
    public int getMaxUserNameLength() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getMaxUserNameLength(), createFunction, new Object[0]);
    }

    /**
     * 检索此数据库的默认事务隔离级别.
     *
     * @return 默认事务隔离级别
     * @throws SQLException SQLException
     */
    @Override
    public int getDefaultTransactionIsolation() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getDefaultTransactionIsolation(), createFunction, new Object[0]);
    }

    /**
     * 是否支持事务.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsTransactions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsTransactions(), createFunction, new Object[0]);
    }

    /**
     * 是否在事务中同时支持数据定义语句和数据操作语句.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsDataDefinitionAndDataManipulationTransactions(), createFunction, new Object[0]);
    }

    /**
     * 是否在事务中只支持数据操作语句.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsDataManipulationTransactionsOnly(), createFunction, new Object[0]);
    }

    /**
     * 事务中的数据定义语句是否会强制提交事务.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.dataDefinitionCausesTransactionCommit(), createFunction, new Object[0]);
    }

    /**
     * 事务中的数据定义语句是否被忽略.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.dataDefinitionIgnoredInTransactions(), createFunction, new Object[0]);
    }

    /**
     * 是否支持批量更新.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsBatchUpdates() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsBatchUpdates(), createFunction, new Object[0]);
    }

    /**
     * 是否支持保存点.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsSavepoints() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsSavepoints(), createFunction, new Object[0]);
    }

    /**
     * 是否支持命名的参数调用存储过程中.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsNamedParameters() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsNamedParameters(), createFunction, new Object[0]);
    }

    /**
     * 是否支持同时打开多个结果集.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsMultipleOpenResults() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsMultipleOpenResults(), createFunction, new Object[0]);
    }

    /**
     * 是否支持在语句执行后返回自动生成的键.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsGetGeneratedKeys() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsGetGeneratedKeys(), createFunction, new Object[0]);
    }

    /**
     * 获取结果集的默认可保持性.
     *
     * @return 结果集的默认可保持性
     * @throws SQLException SQLException
     */
    @Override
    public int getResultSetHoldability() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getResultSetHoldability(), createFunction, new Object[0]);
    }

    /**
     * 获取SQLException.getSQLState返回的SQLSTATE类型.
     *
     * @return SQLSTATE类型
     * @throws SQLException SQLException
     */
    @Override
    public int getSQLStateType() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getSQLStateType(), createFunction, new Object[0]);
    }

    /**
     * 表明的locators是否更新复制Locators.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean locatorsUpdateCopy() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.locatorsUpdateCopy(), createFunction, new Object[0]);
    }

    /**
     * 是否支持语句池.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsStatementPooling() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsStatementPooling(), createFunction, new Object[0]);
    }

    /**
     * 获取ROWID的生命周期.
     *
     * @return ROWID寿命
     * @throws SQLException SQLException
     */
    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.getRowIdLifetime(), createFunction, new Object[0]);
    }

    /**
     * 是否支持使用存储过程转义语法调用存储函数.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.supportsStoredFunctionsUsingCallSyntax(), createFunction, new Object[0]);
    }

    /**
     * 自动提交模式下发生SQLException时是否关闭所有打开的结果集.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.autoCommitFailureClosesAllResultSets(), createFunction, new Object[0]);
    }

    /**
     * 是否总是返回生成的键.
     *
     * @return true/false
     * @throws SQLException SQLException
     */
    @Override
    public boolean generatedKeyAlwaysReturned() throws SQLException {
        return getRouterExecutor().tryExecute(
                (proxy, args) -> proxy.generatedKeyAlwaysReturned(), createFunction, new Object[0]);
    }

    /**
     * 结果集自身的插入是否可见.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean ownInsertsAreVisible(final int type) {
        return true;
    }

    /**
     * 结果集自身的更新是否可见.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean ownUpdatesAreVisible(final int type) {
        return true;
    }

    /**
     * 结果集自身的删除是否可见.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean ownDeletesAreVisible(final int type) {
        return true;
    }

    /**
     * 其他事务的插入是否可见.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean othersInsertsAreVisible(final int type) {
        return true;
    }

    /**
     * 其他事务的更新是否可见.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean othersUpdatesAreVisible(final int type) {
        return true;
    }

    /**
     * 其他事务的删除是否可见.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean othersDeletesAreVisible(final int type) {
        return true;
    }

    /**
     * 是否对结果集检测到了对可见插入.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean insertsAreDetected(final int type) {
        return true;
    }

    /**
     * 是否使用<code>resultset</code>发现的可见更新对象.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean updatesAreDetected(final int type) {
        return true;
    }

    /**
     * 是否对通过<code>ResultSet</code>资源发现的可见删除.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean deletesAreDetected(final int type) {
        return true;
    }

    /**
     * 是否支持给定的结果集类型.
     *
     * @param type type
     * @return true/false
     */
    @Override
    public final boolean supportsResultSetType(final int type) {
        return true;
    }

    /**
     * 是否支持给定的结果集并发结合给定的结果集类型.
     *
     * @param type type
     * @param concurrency concurrency
     * @return true/false
     */
    @Override
    public final boolean supportsResultSetConcurrency(final int type, final int concurrency) {
        return true;
    }

    /**
     * 是否支持给定结果集可保持性.
     *
     * @param holdability holdability
     * @return true/false
     */
    @Override
    public final boolean supportsResultSetHoldability(final int holdability) {
        return true;
    }

    /**
     * 是否支持给定的事务隔离级别.
     *
     * @param level level
     * @return true/false
     */
    @Override
    public final boolean supportsTransactionIsolationLevel(final int level) {
        return true;
    }
}
