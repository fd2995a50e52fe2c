/*
 * Answers a DatabaseMetaData from values captured once at construction, so it can still be queried
 * after the source connection is gone. The constructor reflects over each public non-static,
 * no-argument interface method that returns neither a ResultSet nor a Connection. It calls that
 * method on the source and stores either the result or the exception thrown, under the method
 * name. Each value getter looks its own name up through get, which rethrows a stored exception or
 * returns the value for the getter to cast. The overrides here that take arguments or return a
 * ResultSet or Connection throw SQLFeatureNotSupportedException instead.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource.metadata;

import com.huawei.devspore.datasource.jdbc.adapter.WrapperAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Copy of the plain values of a {@link DatabaseMetaData} (the methods without arguments that give a
 * flag, number, name or {@link RowIdLifetime}), read while the connection is open so that they can
 * be answered after it is closed. A value whose reading failed throws that failure when asked.
 * Result sets and the methods with arguments are not kept.
 */
public class CachedDatabaseMetaData extends WrapperAdapter implements DatabaseMetaData {

    /**
     * Keyed by method name, holding the boxed result (such as Boolean, Integer, String,
     * RowIdLifetime or null) or the Throwable the call threw. Names are unique because only
     * no-argument methods are stored, so supportsConvert() goes in while supportsConvert(int, int)
     * is skipped. The map is filled only in the constructor and only read afterwards.
     */
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Reads every value while the source is usable; a value is never fetched again, so changes on
     * the source after this point are not seen. One reflective call per kept interface method is
     * paid here, even for values no caller later asks for.
     */
    public CachedDatabaseMetaData(final DatabaseMetaData databaseMetaData) {
        // getMethods on the interface also yields the inherited Wrapper methods unwrap and
        // isWrapperFor, which the parameter test below drops.
        for (Method each : DatabaseMetaData.class.getMethods()) {
            // Skipped are methods with parameters, whose answer depends on the arguments, and
            // static methods, which need no target. Also skipped are ResultSet or Connection
            // results, which are objects tied to the source connection. So getSchemas() and
            // getConnection() are skipped even though they take no arguments.
            if (each.getParameterCount() > 0 || Modifier.isStatic(each.getModifiers())
                    || each.getReturnType() == ResultSet.class || each.getReturnType() == Connection.class) {
                // Nothing is stored for a skipped method, so any name it would have had stays
                // absent from the map.
                continue;
            }
            try {
                // Method.invoke boxes primitive results, so a boolean comes back as Boolean and an
                // int as Integer, which the getters cast back; a null String result is stored as a
                // null value, which HashMap allows.
                values.put(each.getName(), each.invoke(databaseMetaData));
            } catch (InvocationTargetException ex) {
                // The driver's own exception, not the reflection wrapper, is stored, so asking for
                // this value later throws exactly what the source threw, for example an
                // SQLException from getURL.
                values.put(each.getName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                // An access failure is not stored like a driver failure; it stops construction, so
                // no partly filled copy is returned.
                throw new IllegalStateException(ex);
            }
        }
    }

    /**
     * Lombok's SneakyThrows lets this method rethrow a stored Throwable of any type without
     * declaring it, so a checked exception reaches callers even through getters whose signature
     * declares none, such as getDriverMajorVersion.
     */
    @SneakyThrows(Throwable.class)
    private Object get(final String name) {
        // A name never stored gives null; for a boolean or int getter the cast and unboxing then
        // throw NullPointerException, so every name used below must match a kept no-argument
        // method exactly.
        Object result = values.get(name);
        // Stored failures are told apart from values by type alone; none of the cached methods
        // returns a Throwable, so no real value is mistaken for one.
        if (result instanceof Throwable) {
            throw (Throwable) result;
        }
        // Returned uncast; each caller casts it to its own return type.
        return result;
    }

    @Override
    public boolean allProceduresAreCallable() throws SQLException {
        // Each boolean getter follows this pattern: the stored Boolean is cast and unboxed, so a
        // stored Boolean.TRUE returns true, and a stored exception is thrown from get before any
        // cast.
        return (Boolean) get("allProceduresAreCallable");
    }

    @Override
    public boolean allTablesAreSelectable() throws SQLException {
        return (Boolean) get("allTablesAreSelectable");
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return (Boolean) get("autoCommitFailureClosesAllResultSets");
    }

    @Override
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        return (Boolean) get("dataDefinitionCausesTransactionCommit");
    }

    @Override
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        return (Boolean) get("dataDefinitionIgnoredInTransactions");
    }

    @Override
    public boolean deletesAreDetected(final int arg0) throws SQLException {
        // Takes a result set type, so the constructor could not read it without choosing an
        // argument; it always throws and never consults the map.
        throw new SQLFeatureNotSupportedException("deletesAreDetected");
    }

    @Override
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return (Boolean) get("doesMaxRowSizeIncludeBlobs");
    }

    @Override
    public boolean generatedKeyAlwaysReturned() throws SQLException {
        return (Boolean) get("generatedKeyAlwaysReturned");
    }

    @Override
    public ResultSet getAttributes(final String arg0, final String arg1, final String arg2, final String arg3) throws SQLException {
        // Returns a ResultSet and takes arguments, both reasons the constructor skipped it; the
        // method name is the exception message.
        throw new SQLFeatureNotSupportedException("getAttributes");
    }

    @Override
    public ResultSet getBestRowIdentifier(final String arg0, final String arg1, final String arg2, final int arg3, final boolean arg4) throws SQLException {
        throw new SQLFeatureNotSupportedException("getBestRowIdentifier");
    }

    @Override
    public String getCatalogSeparator() throws SQLException {
        // A String value is returned as stored, including null when the source returned null,
        // since casting null succeeds.
        return (String) get("getCatalogSeparator");
    }

    @Override
    public String getCatalogTerm() throws SQLException {
        return (String) get("getCatalogTerm");
    }

    @Override
    public ResultSet getCatalogs() throws SQLException {
        // Takes no arguments but returns a ResultSet, so nothing was stored under this name and it
        // throws instead of reading the map.
        throw new SQLFeatureNotSupportedException("getCatalogs");
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfoProperties");
    }

    @Override
    public ResultSet getColumnPrivileges(final String arg0, final String arg1, final String arg2, final String arg3) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnPrivileges");
    }

    @Override
    public ResultSet getColumns(final String arg0, final String arg1, final String arg2, final String arg3) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumns");
    }

    @Override
    public Connection getConnection() throws SQLException {
        // The constructor skips Connection results, so this copy has no connection to hand out
        // even while the source is still open.
        throw new SQLFeatureNotSupportedException("getConnection");
    }

    @Override
    public ResultSet getCrossReference(final String arg0, final String arg1, final String arg2, final String arg3, final String arg4, final String arg5) throws SQLException {
        throw new SQLFeatureNotSupportedException("getCrossReference");
    }

    @Override
    public int getDatabaseMajorVersion() throws SQLException {
        // The stored Integer is unboxed: a source that returned 8 at construction returns 8 here
        // on every call.
        return (Integer) get("getDatabaseMajorVersion");
    }

    @Override
    public int getDatabaseMinorVersion() throws SQLException {
        return (Integer) get("getDatabaseMinorVersion");
    }

    @Override
    public String getDatabaseProductName() throws SQLException {
        return (String) get("getDatabaseProductName");
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException {
        // Read once, so this is the version text the source reported when this copy was built.
        return (String) get("getDatabaseProductVersion");
    }

    @Override
    public int getDefaultTransactionIsolation() throws SQLException {
        // Holds the isolation constant as the source reported it, for example
        // Connection.TRANSACTION_READ_COMMITTED, which is 2.
        return (Integer) get("getDefaultTransactionIsolation");
    }

    @Override
    public int getDriverMajorVersion() {
        // Declares no SQLException, yet a failure stored for this name still escapes through get's
        // sneaky rethrow.
        return (Integer) get("getDriverMajorVersion");
    }

    @Override
    public int getDriverMinorVersion() {
        return (Integer) get("getDriverMinorVersion");
    }

    @Override
    public String getDriverName() throws SQLException {
        return (String) get("getDriverName");
    }

    @Override
    public String getDriverVersion() throws SQLException {
        return (String) get("getDriverVersion");
    }

    @Override
    public ResultSet getExportedKeys(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getExportedKeys");
    }

    @Override
    public String getExtraNameCharacters() throws SQLException {
        return (String) get("getExtraNameCharacters");
    }

    @Override
    public ResultSet getFunctionColumns(final String arg0, final String arg1, final String arg2, final String arg3) throws SQLException {
        throw new SQLFeatureNotSupportedException("getFunctionColumns");
    }

    @Override
    public ResultSet getFunctions(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getFunctions");
    }

    @Override
    public String getIdentifierQuoteString() throws SQLException {
        // Kept as the exact string, so a source that reports a single space for no quoting returns
        // that space here.
        return (String) get("getIdentifierQuoteString");
    }

    @Override
    public ResultSet getImportedKeys(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getImportedKeys");
    }

    @Override
    public ResultSet getIndexInfo(final String arg0, final String arg1, final String arg2, final boolean arg3, final boolean arg4) throws SQLException {
        throw new SQLFeatureNotSupportedException("getIndexInfo");
    }

    @Override
    public int getJDBCMajorVersion() throws SQLException {
        // The key keeps the exact capitalization of getJDBCMajorVersion; any other spelling would
        // miss the map and unbox null.
        return (Integer) get("getJDBCMajorVersion");
    }

    @Override
    public int getJDBCMinorVersion() throws SQLException {
        return (Integer) get("getJDBCMinorVersion");
    }

    @Override
    public int getMaxBinaryLiteralLength() throws SQLException {
        return (Integer) get("getMaxBinaryLiteralLength");
    }

    @Override
    public int getMaxCatalogNameLength() throws SQLException {
        return (Integer) get("getMaxCatalogNameLength");
    }

    @Override
    public int getMaxCharLiteralLength() throws SQLException {
        return (Integer) get("getMaxCharLiteralLength");
    }

    @Override
    public int getMaxColumnNameLength() throws SQLException {
        return (Integer) get("getMaxColumnNameLength");
    }

    @Override
    public int getMaxColumnsInGroupBy() throws SQLException {
        return (Integer) get("getMaxColumnsInGroupBy");
    }

    @Override
    public int getMaxColumnsInIndex() throws SQLException {
        return (Integer) get("getMaxColumnsInIndex");
    }

    @Override
    public int getMaxColumnsInOrderBy() throws SQLException {
        return (Integer) get("getMaxColumnsInOrderBy");
    }

    @Override
    public int getMaxColumnsInSelect() throws SQLException {
        return (Integer) get("getMaxColumnsInSelect");
    }

    @Override
    public int getMaxColumnsInTable() throws SQLException {
        return (Integer) get("getMaxColumnsInTable");
    }

    @Override
    public int getMaxConnections() throws SQLException {
        // Zero is returned as stored; JDBC uses it for no limit or unknown, and this copy does not
        // interpret it.
        return (Integer) get("getMaxConnections");
    }

    @Override
    public int getMaxCursorNameLength() throws SQLException {
        return (Integer) get("getMaxCursorNameLength");
    }

    @Override
    public int getMaxIndexLength() throws SQLException {
        return (Integer) get("getMaxIndexLength");
    }

    @Override
    public int getMaxProcedureNameLength() throws SQLException {
        return (Integer) get("getMaxProcedureNameLength");
    }

    @Override
    public int getMaxRowSize() throws SQLException {
        // getMaxRowSize and doesMaxRowSizeIncludeBlobs are separate entries, both read from the
        // source in the same constructor run.
        return (Integer) get("getMaxRowSize");
    }

    @Override
    public int getMaxSchemaNameLength() throws SQLException {
        return (Integer) get("getMaxSchemaNameLength");
    }

    @Override
    public int getMaxStatementLength() throws SQLException {
        return (Integer) get("getMaxStatementLength");
    }

    @Override
    public int getMaxStatements() throws SQLException {
        return (Integer) get("getMaxStatements");
    }

    @Override
    public int getMaxTableNameLength() throws SQLException {
        return (Integer) get("getMaxTableNameLength");
    }

    @Override
    public int getMaxTablesInSelect() throws SQLException {
        return (Integer) get("getMaxTablesInSelect");
    }

    @Override
    public int getMaxUserNameLength() throws SQLException {
        return (Integer) get("getMaxUserNameLength");
    }

    @Override
    public String getNumericFunctions() throws SQLException {
        return (String) get("getNumericFunctions");
    }

    @Override
    public ResultSet getPrimaryKeys(final String arg0, final String arg1, final String arg2) throws SQLException {
        // Primary keys need table arguments and come back as a ResultSet, so this copy cannot
        // answer them.
        throw new SQLFeatureNotSupportedException("getPrimaryKeys");
    }

    @Override
    public ResultSet getProcedureColumns(final String arg0, final String arg1, final String arg2, final String arg3) throws SQLException {
        throw new SQLFeatureNotSupportedException("getProcedureColumns");
    }

    @Override
    public String getProcedureTerm() throws SQLException {
        return (String) get("getProcedureTerm");
    }

    @Override
    public ResultSet getProcedures(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getProcedures");
    }

    @Override
    public ResultSet getPseudoColumns(final String arg0, final String arg1, final String arg2, final String arg3) throws SQLException {
        throw new SQLFeatureNotSupportedException("getPseudoColumns");
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        // Holds the holdability constant the source returned; the argument form
        // supportsResultSetHoldability(int) is not cached.
        return (Integer) get("getResultSetHoldability");
    }

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        // An enum value is stored as returned, so the cast restores the same RowIdLifetime
        // constant, for example ROWID_UNSUPPORTED.
        return (RowIdLifetime) get("getRowIdLifetime");
    }

    @Override
    public String getSQLKeywords() throws SQLException {
        // The keyword list is the comma-separated string the source returned, not parsed or split
        // here.
        return (String) get("getSQLKeywords");
    }

    @Override
    public int getSQLStateType() throws SQLException {
        return (Integer) get("getSQLStateType");
    }

    @Override
    public String getSchemaTerm() throws SQLException {
        return (String) get("getSchemaTerm");
    }

    /**
     * Both getSchemas overloads throw: this one for its ResultSet result, the two-argument one
     * also for its arguments.
     */
    @Override
    public ResultSet getSchemas() throws SQLException {
        throw new SQLFeatureNotSupportedException("getSchemas");
    }

    @Override
    public ResultSet getSchemas(final String arg0, final String arg1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSchemas");
    }

    @Override
    public String getSearchStringEscape() throws SQLException {
        return (String) get("getSearchStringEscape");
    }

    @Override
    public String getStringFunctions() throws SQLException {
        return (String) get("getStringFunctions");
    }

    @Override
    public ResultSet getSuperTables(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSuperTables");
    }

    @Override
    public ResultSet getSuperTypes(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSuperTypes");
    }

    @Override
    public String getSystemFunctions() throws SQLException {
        return (String) get("getSystemFunctions");
    }

    @Override
    public ResultSet getTablePrivileges(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getTablePrivileges");
    }

    @Override
    public ResultSet getTableTypes() throws SQLException {
        throw new SQLFeatureNotSupportedException("getTableTypes");
    }

    @Override
    public ResultSet getTables(final String arg0, final String arg1, final String arg2, final String[] arg3) throws SQLException {
        // Listing tables needs catalog, pattern and type arguments and yields a ResultSet, so it
        // throws with the message getTables.
        throw new SQLFeatureNotSupportedException("getTables");
    }

    @Override
    public String getTimeDateFunctions() throws SQLException {
        return (String) get("getTimeDateFunctions");
    }

    @Override
    public ResultSet getTypeInfo() throws SQLException {
        throw new SQLFeatureNotSupportedException("getTypeInfo");
    }

    @Override
    public ResultSet getUDTs(final String arg0, final String arg1, final String arg2, final int[] arg3) throws SQLException {
        throw new SQLFeatureNotSupportedException("getUDTs");
    }

    @Override
    public String getURL() throws SQLException {
        // The URL is the one the source reported at construction; it is not recomputed if the
        // source changes.
        return (String) get("getURL");
    }

    @Override
    public String getUserName() throws SQLException {
        return (String) get("getUserName");
    }

    @Override
    public ResultSet getVersionColumns(final String arg0, final String arg1, final String arg2) throws SQLException {
        throw new SQLFeatureNotSupportedException("getVersionColumns");
    }

    @Override
    public boolean insertsAreDetected(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("insertsAreDetected");
    }

    @Override
    public boolean isCatalogAtStart() throws SQLException {
        return (Boolean) get("isCatalogAtStart");
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        // A snapshot of the read-only answer; a later change in the source's read-only state is
        // not seen.
        return (Boolean) get("isReadOnly");
    }

    @Override
    public boolean locatorsUpdateCopy() throws SQLException {
        return (Boolean) get("locatorsUpdateCopy");
    }

    @Override
    public boolean nullPlusNonNullIsNull() throws SQLException {
        return (Boolean) get("nullPlusNonNullIsNull");
    }

    @Override
    public boolean nullsAreSortedAtEnd() throws SQLException {
        return (Boolean) get("nullsAreSortedAtEnd");
    }

    @Override
    public boolean nullsAreSortedAtStart() throws SQLException {
        return (Boolean) get("nullsAreSortedAtStart");
    }

    @Override
    public boolean nullsAreSortedHigh() throws SQLException {
        return (Boolean) get("nullsAreSortedHigh");
    }

    @Override
    public boolean nullsAreSortedLow() throws SQLException {
        return (Boolean) get("nullsAreSortedLow");
    }

    @Override
    public boolean othersDeletesAreVisible(final int arg0) throws SQLException {
        // The answer depends on the result set type passed in, so it cannot come from a single
        // stored value.
        throw new SQLFeatureNotSupportedException("othersDeletesAreVisible");
    }

    @Override
    public boolean othersInsertsAreVisible(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("othersInsertsAreVisible");
    }

    @Override
    public boolean othersUpdatesAreVisible(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("othersUpdatesAreVisible");
    }

    @Override
    public boolean ownDeletesAreVisible(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("ownDeletesAreVisible");
    }

    @Override
    public boolean ownInsertsAreVisible(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("ownInsertsAreVisible");
    }

    @Override
    public boolean ownUpdatesAreVisible(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("ownUpdatesAreVisible");
    }

    @Override
    public boolean storesLowerCaseIdentifiers() throws SQLException {
        return (Boolean) get("storesLowerCaseIdentifiers");
    }

    @Override
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return (Boolean) get("storesLowerCaseQuotedIdentifiers");
    }

    @Override
    public boolean storesMixedCaseIdentifiers() throws SQLException {
        return (Boolean) get("storesMixedCaseIdentifiers");
    }

    @Override
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return (Boolean) get("storesMixedCaseQuotedIdentifiers");
    }

    @Override
    public boolean storesUpperCaseIdentifiers() throws SQLException {
        return (Boolean) get("storesUpperCaseIdentifiers");
    }

    @Override
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        return (Boolean) get("storesUpperCaseQuotedIdentifiers");
    }

    @Override
    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        // The constructor reads and stores this no-argument method's value, but this override does
        // not look it up and always throws; the two other ANSI92 methods behave the same way.
        throw new SQLFeatureNotSupportedException("supportsANSI92EntryLevelSQL");
    }

    @Override
    public boolean supportsANSI92FullSQL() throws SQLException {
        throw new SQLFeatureNotSupportedException("supportsANSI92FullSQL");
    }

    @Override
    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        throw new SQLFeatureNotSupportedException("supportsANSI92IntermediateSQL");
    }

    @Override
    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        return (Boolean) get("supportsAlterTableWithAddColumn");
    }

    @Override
    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        return (Boolean) get("supportsAlterTableWithDropColumn");
    }

    @Override
    public boolean supportsBatchUpdates() throws SQLException {
        return (Boolean) get("supportsBatchUpdates");
    }

    @Override
    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        return (Boolean) get("supportsCatalogsInDataManipulation");
    }

    @Override
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return (Boolean) get("supportsCatalogsInIndexDefinitions");
    }

    @Override
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return (Boolean) get("supportsCatalogsInPrivilegeDefinitions");
    }

    @Override
    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return (Boolean) get("supportsCatalogsInProcedureCalls");
    }

    @Override
    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return (Boolean) get("supportsCatalogsInTableDefinitions");
    }

    @Override
    public boolean supportsColumnAliasing() throws SQLException {
        return (Boolean) get("supportsColumnAliasing");
    }

    @Override
    public boolean supportsConvert() throws SQLException {
        // The no-argument supportsConvert is cached under the plain name; the overload taking two
        // type codes shares that name but was skipped, so the key does not collide.
        return (Boolean) get("supportsConvert");
    }

    @Override
    public boolean supportsConvert(final int arg0, final int arg1) throws SQLException {
        // Depends on the from and to type codes, so it throws instead of using the cached
        // no-argument answer.
        throw new SQLFeatureNotSupportedException("supportsConvert");
    }

    @Override
    public boolean supportsCoreSQLGrammar() throws SQLException {
        return (Boolean) get("supportsCoreSQLGrammar");
    }

    @Override
    public boolean supportsCorrelatedSubqueries() throws SQLException {
        return (Boolean) get("supportsCorrelatedSubqueries");
    }

    @Override
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        return (Boolean) get("supportsDataDefinitionAndDataManipulationTransactions");
    }

    @Override
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        return (Boolean) get("supportsDataManipulationTransactionsOnly");
    }

    @Override
    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return (Boolean) get("supportsDifferentTableCorrelationNames");
    }

    @Override
    public boolean supportsExpressionsInOrderBy() throws SQLException {
        return (Boolean) get("supportsExpressionsInOrderBy");
    }

    @Override
    public boolean supportsExtendedSQLGrammar() throws SQLException {
        return (Boolean) get("supportsExtendedSQLGrammar");
    }

    @Override
    public boolean supportsFullOuterJoins() throws SQLException {
        return (Boolean) get("supportsFullOuterJoins");
    }

    @Override
    public boolean supportsGetGeneratedKeys() throws SQLException {
        return (Boolean) get("supportsGetGeneratedKeys");
    }

    @Override
    public boolean supportsGroupBy() throws SQLException {
        return (Boolean) get("supportsGroupBy");
    }

    @Override
    public boolean supportsGroupByBeyondSelect() throws SQLException {
        return (Boolean) get("supportsGroupByBeyondSelect");
    }

    @Override
    public boolean supportsGroupByUnrelated() throws SQLException {
        return (Boolean) get("supportsGroupByUnrelated");
    }

    @Override
    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return (Boolean) get("supportsIntegrityEnhancementFacility");
    }

    @Override
    public boolean supportsLikeEscapeClause() throws SQLException {
        return (Boolean) get("supportsLikeEscapeClause");
    }

    @Override
    public boolean supportsLimitedOuterJoins() throws SQLException {
        return (Boolean) get("supportsLimitedOuterJoins");
    }

    @Override
    public boolean supportsMinimumSQLGrammar() throws SQLException {
        return (Boolean) get("supportsMinimumSQLGrammar");
    }

    @Override
    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        return (Boolean) get("supportsMixedCaseIdentifiers");
    }

    @Override
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        return (Boolean) get("supportsMixedCaseQuotedIdentifiers");
    }

    @Override
    public boolean supportsMultipleOpenResults() throws SQLException {
        return (Boolean) get("supportsMultipleOpenResults");
    }

    @Override
    public boolean supportsMultipleResultSets() throws SQLException {
        return (Boolean) get("supportsMultipleResultSets");
    }

    @Override
    public boolean supportsMultipleTransactions() throws SQLException {
        return (Boolean) get("supportsMultipleTransactions");
    }

    @Override
    public boolean supportsNamedParameters() throws SQLException {
        return (Boolean) get("supportsNamedParameters");
    }

    @Override
    public boolean supportsNonNullableColumns() throws SQLException {
        return (Boolean) get("supportsNonNullableColumns");
    }

    @Override
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        return (Boolean) get("supportsOpenCursorsAcrossCommit");
    }

    @Override
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return (Boolean) get("supportsOpenCursorsAcrossRollback");
    }

    @Override
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        return (Boolean) get("supportsOpenStatementsAcrossCommit");
    }

    @Override
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return (Boolean) get("supportsOpenStatementsAcrossRollback");
    }

    @Override
    public boolean supportsOrderByUnrelated() throws SQLException {
        return (Boolean) get("supportsOrderByUnrelated");
    }

    @Override
    public boolean supportsOuterJoins() throws SQLException {
        return (Boolean) get("supportsOuterJoins");
    }

    @Override
    public boolean supportsPositionedDelete() throws SQLException {
        return (Boolean) get("supportsPositionedDelete");
    }

    @Override
    public boolean supportsPositionedUpdate() throws SQLException {
        return (Boolean) get("supportsPositionedUpdate");
    }

    @Override
    public boolean supportsResultSetConcurrency(final int arg0, final int arg1) throws SQLException {
        // Answers vary per pair of result set type and concurrency, for example TYPE_FORWARD_ONLY
        // with CONCUR_READ_ONLY, so no single cached flag fits.
        throw new SQLFeatureNotSupportedException("supportsResultSetConcurrency");
    }

    @Override
    public boolean supportsResultSetHoldability(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("supportsResultSetHoldability");
    }

    @Override
    public boolean supportsResultSetType(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("supportsResultSetType");
    }

    @Override
    public boolean supportsSavepoints() throws SQLException {
        return (Boolean) get("supportsSavepoints");
    }

    @Override
    public boolean supportsSchemasInDataManipulation() throws SQLException {
        return (Boolean) get("supportsSchemasInDataManipulation");
    }

    @Override
    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return (Boolean) get("supportsSchemasInIndexDefinitions");
    }

    @Override
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return (Boolean) get("supportsSchemasInPrivilegeDefinitions");
    }

    @Override
    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        return (Boolean) get("supportsSchemasInProcedureCalls");
    }

    @Override
    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        return (Boolean) get("supportsSchemasInTableDefinitions");
    }

    @Override
    public boolean supportsSelectForUpdate() throws SQLException {
        return (Boolean) get("supportsSelectForUpdate");
    }

    @Override
    public boolean supportsStatementPooling() throws SQLException {
        return (Boolean) get("supportsStatementPooling");
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return (Boolean) get("supportsStoredFunctionsUsingCallSyntax");
    }

    @Override
    public boolean supportsStoredProcedures() throws SQLException {
        return (Boolean) get("supportsStoredProcedures");
    }

    @Override
    public boolean supportsSubqueriesInComparisons() throws SQLException {
        return (Boolean) get("supportsSubqueriesInComparisons");
    }

    @Override
    public boolean supportsSubqueriesInExists() throws SQLException {
        return (Boolean) get("supportsSubqueriesInExists");
    }

    @Override
    public boolean supportsSubqueriesInIns() throws SQLException {
        return (Boolean) get("supportsSubqueriesInIns");
    }

    @Override
    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return (Boolean) get("supportsSubqueriesInQuantifieds");
    }

    @Override
    public boolean supportsTableCorrelationNames() throws SQLException {
        return (Boolean) get("supportsTableCorrelationNames");
    }

    @Override
    public boolean supportsTransactionIsolationLevel(final int arg0) throws SQLException {
        // Depends on the level passed in; the cached getDefaultTransactionIsolation covers only
        // the default level.
        throw new SQLFeatureNotSupportedException("supportsTransactionIsolationLevel");
    }

    @Override
    public boolean supportsTransactions() throws SQLException {
        // A stored Boolean.FALSE returns false; an exception the source threw when this was read
        // is thrown again on every call, not just the first.
        return (Boolean) get("supportsTransactions");
    }

    @Override
    public boolean supportsUnion() throws SQLException {
        return (Boolean) get("supportsUnion");
    }

    @Override
    public boolean supportsUnionAll() throws SQLException {
        return (Boolean) get("supportsUnionAll");
    }

    @Override
    public boolean updatesAreDetected(final int arg0) throws SQLException {
        throw new SQLFeatureNotSupportedException("updatesAreDetected");
    }

    @Override
    public boolean usesLocalFilePerTable() throws SQLException {
        // Like every cached getter, this never contacts the source, so it still answers after the
        // source connection is closed.
        return (Boolean) get("usesLocalFilePerTable");
    }

    @Override
    public boolean usesLocalFiles() throws SQLException {
        // A getter added here must name a key the constructor stores, or unboxing the missing
        // value throws NullPointerException.
        return (Boolean) get("usesLocalFiles");
    }
}
