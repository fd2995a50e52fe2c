/*
 * Classifies a SQL string by its leading keyword and detects read-routing hints written as
 * comments. Both methods uppercase the text with the root locale and trim it before testing. They
 * keep no state, so one instance can be shared.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.core.constant.HintType;
import com.huawei.devspore.datasource.jdbc.core.constant.StatementType;

import java.util.Locale;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQLParserEngine
 */
public class SQLParserEngine {

    private static final Logger LOGGER = LoggerFactory.getLogger(SQLParserEngine.class);

    /**
     * SQLParserEngine constructor.
     */
    public SQLParserEngine() {
    }

    /**
     * parse
     *
     * @param sql sql
     * @return StatementType
     */
    public StatementType parse(@Nonnull String sql) {
        String cleanSql = sql.toUpperCase(Locale.ROOT).trim();
        if (cleanSql.indexOf("SELECT") == 0) {
            // The check searches the whole text, so "SELECT * FROM t WHERE id = 1 FOR UPDATE"
            // gives SELECT_FOR_UPDATE, and so does the phrase appearing inside a string literal.
            if (cleanSql.contains("FOR UPDATE")) {
                return StatementType.SELECT_FOR_UPDATE;
            } else {
                return StatementType.SELECT;
            }
        }
        if (cleanSql.indexOf("INSERT") == 0) {
            return StatementType.INSERT;
        }
        // indexOf(...) == 0 is a prefix test. "UPDATE t SET ..." lands here, while a SELECT
        // containing UPDATE was already returned above.
        if (cleanSql.indexOf("UPDATE") == 0) {
            return StatementType.UPDATE;
        }
        if (cleanSql.indexOf("DELETE") == 0) {
            return StatementType.DELETE;
        }
        if (cleanSql.indexOf("ALTER") == 0) {
            return StatementType.ALTER;
        }
        if (cleanSql.indexOf("REPLACE") == 0) {
            return StatementType.REPLACE;
        }
        if (cleanSql.indexOf("DROP") == 0) {
            return StatementType.DROP;
        }
        if (cleanSql.indexOf("CREATE") == 0) {
            return StatementType.CREATE;
        }
        if (cleanSql.indexOf("EXECUTE") == 0) {
            return StatementType.EXECUTE;
        }
        if (cleanSql.indexOf("GRANT") == 0) {
            return StatementType.GRANT;
        }
        if (cleanSql.indexOf("TRUNCATE") == 0) {
            return StatementType.TRUNCATE;
        }
        // This is reached for empty or blank input and for any statement starting with another
        // keyword, such as WITH or SHOW.
        return StatementType.UNKNOWN;
    }

    /**
     * hint
     *
     * @param sql sql
     * @return HintType
     */
    public HintType hint(String sql) {
        String cleanSql = sql.toUpperCase(Locale.ROOT).trim();
        if (cleanSql.contains("/*+ READMASTER */") || cleanSql.contains("/*+READMASTER*/")) {
            return HintType.READMASTER;
        }

        if (cleanSql.contains("/*+ READSLAVE */") || cleanSql.contains("/*+READSLAVE*/")) {
            return HintType.READSLAVE;
        }
        return HintType.NONE;
    }
}
