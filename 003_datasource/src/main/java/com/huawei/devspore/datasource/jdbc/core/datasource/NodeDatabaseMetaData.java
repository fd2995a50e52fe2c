/*
 * Answers JDBC database meta data queries for a node connection from one cached meta data object
 * instead of asking a live connection each time. The constructor takes that cache from the shared
 * MetaDataContexts and builds a router executor bound to the same connection. If the contexts held
 * no cache, the first query opens a connection on the data source's master, wraps its meta data in
 * a CachedDatabaseMetaData and stores it in the field, where every later query finds it. Every
 * overridden query goes through the private lookup, so the one-time load runs inside whichever
 * query is called first.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource;

import com.google.common.base.Preconditions;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractDatabaseMetaDataAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.NodeConnection;
import com.huawei.devspore.datasource.jdbc.core.datasource.metadata.CachedDatabaseMetaData;
import com.huawei.devspore.datasource.jdbc.core.datasource.metadata.MetaDataContexts;
import com.huawei.devspore.datasource.jdbc.core.router.DefaultNodeRouterExecutor;

import lombok.SneakyThrows;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Node database meta data.
 */
public class NodeDatabaseMetaData extends AbstractDatabaseMetaDataAdapter {
    /**
     * Built once in the constructor around this object's connection and only handed out by
     * getRouterExecutor; none of the meta data queries in this class read it.
     */
    private DefaultNodeRouterExecutor routerExecutor;
    /**
     * Single source of answers for every query below. It starts as whatever MetaDataContexts
     * supplied, which may be null. It is filled by getDatabaseMetaData the first time it is found
     * null, and after that it is reused without reloading.
     */
    private CachedDatabaseMetaData cachedDatabaseMetaData;

    /**
     * The connection is read back through the inherited getConnection and cast to NodeConnection
     * before the router executor is built. The cache is copied from the contexts without a null
     * check, because a missing cache is not an error here; it only defers loading to the first
     * query.
     */
    public NodeDatabaseMetaData(NodeConnection connection,MetaDataContexts metaDataContexts) throws SQLException {
        super(connection);
        routerExecutor = DefaultNodeRouterExecutor.builder()
                .connection((NodeConnection) this.getConnection())
                .build();
        cachedDatabaseMetaData = metaDataContexts.getCachedDatabaseMetaData();
    }

    /**
     * Returns the cached meta data, loading it from the master data source when none is cached yet.
     */
    @SneakyThrows
    private DatabaseMetaData getDatabaseMetaData(){
        // Loading happens only when nothing is cached yet. It uses a connection from the master of
        // the node's data source, so after a lazy load every answer describes the master's
        // database.
        if (cachedDatabaseMetaData == null) {
            NodeConnection connection = (NodeConnection) this.getConnection();
            // Try-with-resources closes the master connection once the wrapper has been built from
            // its meta data, so loading does not keep a connection open. Any SQLException from
            // opening it escapes through @SneakyThrows, even in callers whose signatures declare
            // no checked exception.
            try(Connection con = connection.getDataSource().getMaster().getConnection()) {
                // When the master hands back a null connection, no wrapper is built and the field
                // stays null. The check below then rejects the call.
                if (con != null) {
                    cachedDatabaseMetaData = new CachedDatabaseMetaData(con.getMetaData());
                }
            }
        }

        // Guava's checkState throws an IllegalStateException with this message, not a
        // SQLException, when neither the contexts nor the master supplied meta data. Because the
        // field is still null afterwards, the next query tries the load again.
        Preconditions.checkState(cachedDatabaseMetaData != null, "cachedDatabaseMetaData is null");
        // The field is returned as its DatabaseMetaData supertype, so each query below calls the
        // cached object's own implementation of the same JDBC method.
        return cachedDatabaseMetaData;
    }

    /**
     * The identity queries that follow (URL, user name, product name and version, driver name and
     * version) report what the cached object holds. After a lazy load, those are the values of the
     * master connection that built it, not of any other node.
     */
    @Override
    public final String getURL() throws SQLException {
        return getDatabaseMetaData().getURL();
    }

    @Override
    public final String getUserName() throws SQLException {
        return getDatabaseMetaData().getUserName();
    }


    @Override
    public final String getDatabaseProductName() throws SQLException {
        return getDatabaseMetaData().getDatabaseProductName();
    }

    @Override
    public final String getDatabaseProductVersion() throws SQLException {
        return getDatabaseMetaData().getDatabaseProductVersion();
    }

    @Override
    public final String getDriverName() throws SQLException {
        return getDatabaseMetaData().getDriverName();
    }


    @Override
    public final String getDriverVersion() throws SQLException {
        return getDatabaseMetaData().getDriverVersion();
    }

    @Override
    public final int getDriverMajorVersion() {
        return getDatabaseMetaData().getDriverMajorVersion();
    }

    @Override
    public final int getDriverMinorVersion() {
        return getDatabaseMetaData().getDriverMinorVersion();
    }

    /**
     * Database and JDBC major and minor versions are plain ints forwarded unchanged; callers
     * comparing versions should check the major number before the minor one.
     */
    @Override
    public final int getDatabaseMajorVersion() throws SQLException {
        return getDatabaseMetaData().getDatabaseMajorVersion();
    }

    @Override
    public final int getDatabaseMinorVersion() throws SQLException {
        return getDatabaseMetaData().getDatabaseMinorVersion();
    }

    @Override
    public final int getJDBCMajorVersion() throws SQLException {
        return getDatabaseMetaData().getJDBCMajorVersion();
    }

    @Override
    public final int getJDBCMinorVersion() throws SQLException {
        return getDatabaseMetaData().getJDBCMinorVersion();
    }
    /**
     * From here on every query has the same shape: a final override that forwards to the cached
     * object. A subclass therefore cannot reroute a single answer, and any of these calls may be
     * the one that triggers the one-time load.
     */
    @Override
    public final boolean isReadOnly() throws SQLException {
        return getDatabaseMetaData().isReadOnly();
    }
    @Override
    public final boolean allProceduresAreCallable() throws SQLException {
        return getDatabaseMetaData().allProceduresAreCallable();
    }
    @Override
    public final boolean allTablesAreSelectable() throws SQLException {
        return getDatabaseMetaData().allTablesAreSelectable();
    }
    /**
     * The four null ordering flags are forwarded one by one. The cached object decides which of
     * them are true, and nothing here checks that the answers agree with each other.
     */
    @Override
    public final boolean nullsAreSortedHigh() throws SQLException {
        return getDatabaseMetaData().nullsAreSortedHigh();
    }
    @Override
    public final boolean nullsAreSortedLow() throws SQLException {
        return getDatabaseMetaData().nullsAreSortedLow();
    }
    @Override
    public final boolean nullsAreSortedAtStart() throws SQLException {
        return getDatabaseMetaData().nullsAreSortedAtStart();
    }
    @Override
    public final boolean nullsAreSortedAtEnd() throws SQLException {
        return getDatabaseMetaData().nullsAreSortedAtEnd();
    }
    @Override
    public final boolean usesLocalFiles() throws SQLException {
        return getDatabaseMetaData().usesLocalFiles();
    }
    @Override
    public final boolean usesLocalFilePerTable() throws SQLException {
        return getDatabaseMetaData().usesLocalFilePerTable();
    }
    /**
     * These case rules for unquoted and quoted identifiers are the cached database's answers. Code
     * that builds SQL through this connection should fold or quote names according to them rather
     * than assume a fixed case.
     */
    @Override
    public final boolean supportsMixedCaseIdentifiers() throws SQLException {
        return getDatabaseMetaData().supportsMixedCaseIdentifiers();
    }
    @Override
    public final boolean storesUpperCaseIdentifiers() throws SQLException {
        return getDatabaseMetaData().storesUpperCaseIdentifiers();
    }
    @Override
    public final boolean storesLowerCaseIdentifiers() throws SQLException {
        return getDatabaseMetaData().storesLowerCaseIdentifiers();
    }
    @Override
    public final boolean storesMixedCaseIdentifiers() throws SQLException {
        return getDatabaseMetaData().storesMixedCaseIdentifiers();
    }
    @Override
    public final boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        return getDatabaseMetaData().supportsMixedCaseQuotedIdentifiers();
    }
    @Override
    public final boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        return getDatabaseMetaData().storesUpperCaseQuotedIdentifiers();
    }
    @Override
    public final boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return getDatabaseMetaData().storesLowerCaseQuotedIdentifiers();
    }
    @Override
    public final boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return getDatabaseMetaData().storesMixedCaseQuotedIdentifiers();
    }
    /**
     * The quote string, keyword list and search escape come straight from the cache. Code that
     * escapes LIKE patterns for the pattern arguments of meta data queries should use the returned
     * escape string rather than a hard-coded one.
     */
    @Override
    public final String getIdentifierQuoteString() throws SQLException {
        return getDatabaseMetaData().getIdentifierQuoteString();
    }
    @Override
    public final String getSQLKeywords() throws SQLException {
        return getDatabaseMetaData().getSQLKeywords();
    }
    /**
     * The function lists are returned exactly as the cached object gives them, in the
     * comma-separated form JDBC specifies for these methods; no parsing or merging happens here.
     */
    @Override
    public final String getNumericFunctions() throws SQLException {
        return getDatabaseMetaData().getNumericFunctions();
    }
    @Override
    public final String getStringFunctions() throws SQLException {
        return getDatabaseMetaData().getStringFunctions();
    }
    @Override
    public final String getSystemFunctions() throws SQLException {
        return getDatabaseMetaData().getSystemFunctions();
    }
    @Override
    public final String getTimeDateFunctions() throws SQLException {
        return getDatabaseMetaData().getTimeDateFunctions();
    }
    @Override
    public final String getSearchStringEscape() throws SQLException {
        return getDatabaseMetaData().getSearchStringEscape();
    }
    @Override
    public final String getExtraNameCharacters() throws SQLException {
        return getDatabaseMetaData().getExtraNameCharacters();
    }
    @Override
    public final boolean supportsAlterTableWithAddColumn() throws SQLException {
        return getDatabaseMetaData().supportsAlterTableWithAddColumn();
    }
    @Override
    public final boolean supportsAlterTableWithDropColumn() throws SQLException {
        return getDatabaseMetaData().supportsAlterTableWithDropColumn();
    }
    @Override
    public final boolean supportsColumnAliasing() throws SQLException {
        return getDatabaseMetaData().supportsColumnAliasing();
    }
    @Override
    public final boolean nullPlusNonNullIsNull() throws SQLException {
        return getDatabaseMetaData().nullPlusNonNullIsNull();
    }
    @Override
    public final boolean supportsConvert() throws SQLException {
        return getDatabaseMetaData().supportsConvert();
    }

    @Override
    public final boolean supportsConvert(final int fromType, final int toType) throws SQLException {
        return getDatabaseMetaData().supportsConvert();
    }
    /**
     * The correlation name, ORDER BY and GROUP BY flags describe the query syntax the cached
     * database accepts. They are forwarded one to one.
     */
    @Override
    public final boolean supportsTableCorrelationNames() throws SQLException {
        return getDatabaseMetaData().supportsTableCorrelationNames();
    }
    @Override
    public final boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return getDatabaseMetaData().supportsDifferentTableCorrelationNames();
    }
    @Override
    public final boolean supportsExpressionsInOrderBy() throws SQLException {
        return getDatabaseMetaData().supportsExpressionsInOrderBy();
    }
    @Override
    public final boolean supportsOrderByUnrelated() throws SQLException {
        return getDatabaseMetaData().supportsOrderByUnrelated();
    }
    @Override
    public final boolean supportsGroupBy() throws SQLException {
        return getDatabaseMetaData().supportsGroupBy();
    }
    @Override
    public final boolean supportsGroupByUnrelated() throws SQLException {
        return getDatabaseMetaData().supportsGroupByUnrelated();
    }
    @Override
    public final boolean supportsGroupByBeyondSelect() throws SQLException {
        return getDatabaseMetaData().supportsGroupByBeyondSelect();
    }
    @Override
    public final boolean supportsLikeEscapeClause() throws SQLException {
        return getDatabaseMetaData().supportsLikeEscapeClause();
    }
    @Override
    public final boolean supportsMultipleResultSets() throws SQLException {
        return getDatabaseMetaData().supportsMultipleResultSets();
    }
    @Override
    public final boolean supportsMultipleTransactions() throws SQLException {
        return getDatabaseMetaData().supportsMultipleTransactions();
    }
    @Override
    public final boolean supportsNonNullableColumns() throws SQLException {
        return getDatabaseMetaData().supportsNonNullableColumns();
    }
    /**
     * Each grammar and ANSI level flag below calls the lookup separately, so the null test runs on
     * every call. Once the cache is filled, that costs only a field read and the check.
     */
    @Override
    public final boolean supportsMinimumSQLGrammar() throws SQLException {
        return getDatabaseMetaData().supportsMinimumSQLGrammar();
    }
    @Override
    public final boolean supportsCoreSQLGrammar() throws SQLException {
        return getDatabaseMetaData().supportsCoreSQLGrammar();
    }
    @Override
    public final boolean supportsExtendedSQLGrammar() throws SQLException {
        return getDatabaseMetaData().supportsExtendedSQLGrammar();
    }
    @Override
    public final boolean supportsANSI92EntryLevelSQL() throws SQLException {
        return getDatabaseMetaData().supportsANSI92EntryLevelSQL();
    }
    @Override
    public final boolean supportsANSI92IntermediateSQL() throws SQLException {
        return getDatabaseMetaData().supportsANSI92IntermediateSQL();
    }
    @Override
    public final boolean supportsANSI92FullSQL() throws SQLException {
        return getDatabaseMetaData().supportsANSI92FullSQL();
    }
    @Override
    public final boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return getDatabaseMetaData().supportsIntegrityEnhancementFacility();
    }
    @Override
    public final boolean supportsOuterJoins() throws SQLException {
        return getDatabaseMetaData().supportsOuterJoins();
    }
    @Override
    public final boolean supportsFullOuterJoins() throws SQLException {
        return getDatabaseMetaData().supportsFullOuterJoins();
    }
    @Override
    public final boolean supportsLimitedOuterJoins() throws SQLException {
        return getDatabaseMetaData().supportsLimitedOuterJoins();
    }
    /**
     * Catalog and schema terms, the catalog separator and position, and the qualification support
     * flags together tell a caller how names may be qualified for the cached database. They are
     * forwarded without change.
     */
    @Override
    public final String getSchemaTerm() throws SQLException {
        return getDatabaseMetaData().getSchemaTerm();
    }
    @Override
    public final String getProcedureTerm() throws SQLException {
        return getDatabaseMetaData().getProcedureTerm();
    }
    @Override
    public final String getCatalogTerm() throws SQLException {
        return getDatabaseMetaData().getCatalogTerm();
    }
    @Override
    public final boolean isCatalogAtStart() throws SQLException {
        return getDatabaseMetaData().isCatalogAtStart();
    }
    @Override
    public final String getCatalogSeparator() throws SQLException {
        return getDatabaseMetaData().getCatalogSeparator();
    }
    @Override
    public final boolean supportsSchemasInDataManipulation() throws SQLException {
        return getDatabaseMetaData().supportsSchemasInDataManipulation();
    }
    @Override
    public final boolean supportsSchemasInProcedureCalls() throws SQLException {
        return getDatabaseMetaData().supportsSchemasInProcedureCalls();
    }
    @Override
    public final boolean supportsSchemasInTableDefinitions() throws SQLException {
        return getDatabaseMetaData().supportsSchemasInTableDefinitions();
    }
    @Override
    public final boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return getDatabaseMetaData().supportsSchemasInIndexDefinitions();
    }
    @Override
    public final boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return getDatabaseMetaData().supportsSchemasInPrivilegeDefinitions();
    }
    @Override
    public final boolean supportsCatalogsInDataManipulation() throws SQLException {
        return getDatabaseMetaData().supportsCatalogsInDataManipulation();
    }
    @Override
    public final boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return getDatabaseMetaData().supportsCatalogsInProcedureCalls();
    }
    @Override
    public final boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return getDatabaseMetaData().supportsCatalogsInTableDefinitions();
    }
    @Override
    public final boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return getDatabaseMetaData().supportsCatalogsInIndexDefinitions();
    }
    @Override
    public final boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return getDatabaseMetaData().supportsCatalogsInPrivilegeDefinitions();
    }
    /**
     * Positioned update and delete, SELECT FOR UPDATE and stored procedure support are forwarded
     * as reported, and this class does not emulate any of them.
     */
    @Override
    public final boolean supportsPositionedDelete() throws SQLException {
        return getDatabaseMetaData().supportsPositionedDelete();
    }
    @Override
    public final boolean supportsPositionedUpdate() throws SQLException {
        return getDatabaseMetaData().supportsPositionedUpdate();
    }
    @Override
    public final boolean supportsSelectForUpdate() throws SQLException {
        return getDatabaseMetaData().supportsSelectForUpdate();
    }
    @Override
    public final boolean supportsStoredProcedures() throws SQLException {
        return getDatabaseMetaData().supportsStoredProcedures();
    }
    /**
     * The subquery, correlated subquery and UNION flags are forwarded one to one from the cache.
     */
    @Override
    public final boolean supportsSubqueriesInComparisons() throws SQLException {
        return getDatabaseMetaData().supportsSubqueriesInComparisons();
    }
    @Override
    public final boolean supportsSubqueriesInExists() throws SQLException {
        return getDatabaseMetaData().supportsSubqueriesInExists();
    }
    @Override
    public final boolean supportsSubqueriesInIns() throws SQLException {
        return getDatabaseMetaData().supportsSubqueriesInIns();
    }
    @Override
    public final boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return getDatabaseMetaData().supportsSubqueriesInQuantifieds();
    }
    @Override
    public final boolean supportsCorrelatedSubqueries() throws SQLException {
        return getDatabaseMetaData().supportsCorrelatedSubqueries();
    }
    @Override
    public final boolean supportsUnion() throws SQLException {
        return getDatabaseMetaData().supportsUnion();
    }
    @Override
    public final boolean supportsUnionAll() throws SQLException {
        return getDatabaseMetaData().supportsUnionAll();
    }
    /**
     * These four flags tell whether cursors and statements stay open across commit and rollback.
     * Callers that keep result sets open over transaction boundaries should consult them, since
     * the answers come from the cached database.
     */
    @Override
    public final boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        return getDatabaseMetaData().supportsOpenCursorsAcrossCommit();
    }
    @Override
    public final boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return getDatabaseMetaData().supportsOpenCursorsAcrossRollback();
    }
    @Override
    public final boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        return getDatabaseMetaData().supportsOpenStatementsAcrossCommit();
    }
    @Override
    public final boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return getDatabaseMetaData().supportsOpenStatementsAcrossRollback();
    }
    /**
     * The size and count limits follow the JDBC convention that zero means no limit or unknown.
     * They are passed through without adjustment, so callers must treat 0 as that case and not as
     * a real maximum.
     */
    @Override
    public final int getMaxBinaryLiteralLength() throws SQLException {
        return getDatabaseMetaData().getMaxBinaryLiteralLength();
    }
    @Override
    public final int getMaxCharLiteralLength() throws SQLException {
        return getDatabaseMetaData().getMaxCharLiteralLength();
    }
    @Override
    public final int getMaxColumnNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxColumnNameLength();
    }
    @Override
    public final int getMaxColumnsInGroupBy() throws SQLException {
        return getDatabaseMetaData().getMaxColumnsInGroupBy();
    }
    @Override
    public final int getMaxColumnsInIndex() throws SQLException {
        return getDatabaseMetaData().getMaxColumnsInIndex();
    }
    @Override
    public final int getMaxColumnsInOrderBy() throws SQLException {
        return getDatabaseMetaData().getMaxColumnsInOrderBy();
    }
    @Override
    public final int getMaxColumnsInSelect() throws SQLException {
        return getDatabaseMetaData().getMaxColumnsInSelect();
    }
    @Override
    public final int getMaxColumnsInTable() throws SQLException {
        return getDatabaseMetaData().getMaxColumnsInTable();
    }
    @Override
    public final int getMaxConnections() throws SQLException {
        return getDatabaseMetaData().getMaxConnections();
    }
    @Override
    public final int getMaxCursorNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxCursorNameLength();
    }
    @Override
    public final int getMaxIndexLength() throws SQLException {
        return getDatabaseMetaData().getMaxIndexLength();
    }
    @Override
    public final int getMaxSchemaNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxSchemaNameLength();
    }
    @Override
    public final int getMaxProcedureNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxProcedureNameLength();
    }
    @Override
    public final int getMaxCatalogNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxCatalogNameLength();
    }
    @Override
    public final int getMaxRowSize() throws SQLException {
        return getDatabaseMetaData().getMaxRowSize();
    }
    @Override
    public final boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return getDatabaseMetaData().doesMaxRowSizeIncludeBlobs();
    }
    @Override
    public final int getMaxStatementLength() throws SQLException {
        return getDatabaseMetaData().getMaxStatementLength();
    }
    @Override
    public final int getMaxStatements() throws SQLException {
        return getDatabaseMetaData().getMaxStatements();
    }
    @Override
    public final int getMaxTableNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxTableNameLength();
    }
    @Override
    public final int getMaxTablesInSelect() throws SQLException {
        return getDatabaseMetaData().getMaxTablesInSelect();
    }
    @Override
    public final int getMaxUserNameLength() throws SQLException {
        return getDatabaseMetaData().getMaxUserNameLength();
    }
    /**
     * The default isolation is one of the Connection TRANSACTION constants as given by the cache.
     * The isolation actually in effect on a connection can differ once setTransactionIsolation has
     * been called on it.
     */
    @Override
    public final int getDefaultTransactionIsolation() throws SQLException {
        return getDatabaseMetaData().getDefaultTransactionIsolation();
    }
    /**
     * The transaction and DDL-in-transaction flags describe how the cached database mixes schema
     * changes with data changes. They are forwarded without change.
     */
    @Override
    public final boolean supportsTransactions() throws SQLException {
        return getDatabaseMetaData().supportsTransactions();
    }
    @Override
    public final boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        return getDatabaseMetaData().supportsDataDefinitionAndDataManipulationTransactions();
    }
    @Override
    public final boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        return getDatabaseMetaData().supportsDataManipulationTransactionsOnly();
    }
    @Override
    public final boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        return getDatabaseMetaData().dataDefinitionCausesTransactionCommit();
    }
    @Override
    public final boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        return getDatabaseMetaData().dataDefinitionIgnoredInTransactions();
    }
    /**
     * Batch update, savepoint, named parameter, multiple open results and generated key support
     * are forwarded as the cached object reports them.
     */
    @Override
    public final boolean supportsBatchUpdates() throws SQLException {
        return getDatabaseMetaData().supportsBatchUpdates();
    }
    @Override
    public final boolean supportsSavepoints() throws SQLException {
        return getDatabaseMetaData().supportsSavepoints();
    }
    @Override
    public final boolean supportsNamedParameters() throws SQLException {
        return getDatabaseMetaData().supportsNamedParameters();
    }
    @Override
    public final boolean supportsMultipleOpenResults() throws SQLException {
        return getDatabaseMetaData().supportsMultipleOpenResults();
    }
    @Override
    public final boolean supportsGetGeneratedKeys() throws SQLException {
        return getDatabaseMetaData().supportsGetGeneratedKeys();
    }
    /**
     * Returns ResultSet.HOLD_CURSORS_OVER_COMMIT or ResultSet.CLOSE_CURSORS_AT_COMMIT, whichever
     * the cached object reports as its default.
     */
    @Override
    public final int getResultSetHoldability() throws SQLException {
        return getDatabaseMetaData().getResultSetHoldability();
    }
    /**
     * Returns one of the DatabaseMetaData sqlStateXOpen or sqlStateSQL constants, telling callers
     * which convention SQLException.getSQLState values follow.
     */
    @Override
    public final int getSQLStateType() throws SQLException {
        return getDatabaseMetaData().getSQLStateType();
    }
    @Override
    public final boolean locatorsUpdateCopy() throws SQLException {
        return getDatabaseMetaData().locatorsUpdateCopy();
    }
    @Override
    public final boolean supportsStatementPooling() throws SQLException {
        return getDatabaseMetaData().supportsStatementPooling();
    }
    @Override
    public final boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return getDatabaseMetaData().supportsStoredFunctionsUsingCallSyntax();
    }
    @Override
    public final boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return getDatabaseMetaData().autoCommitFailureClosesAllResultSets();
    }
    /**
     * The RowIdLifetime enum value is returned as is from the cache.
     */
    @Override
    public final RowIdLifetime getRowIdLifetime() throws SQLException {
        return getDatabaseMetaData().getRowIdLifetime();
    }
    /**
     * Forwards the JDBC 4.1 query on whether generated keys always come back; like every method
     * above, it is final and may trigger the load.
     */
    @Override
    public final boolean generatedKeyAlwaysReturned() throws SQLException {
        return getDatabaseMetaData().generatedKeyAlwaysReturned();
    }

    /**
     * Overrides the adapter's accessor and returns the executor created in the constructor. Unlike
     * the queries, it is not final, so a subclass may supply a different executor.
     */
    @Override
    public DefaultNodeRouterExecutor getRouterExecutor() {
        return routerExecutor;
    }
}
