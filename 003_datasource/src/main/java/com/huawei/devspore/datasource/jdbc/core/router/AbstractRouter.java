/*
 * Turns an SQL string into a RouteContext, holding the statement type and hint from a fresh
 * SQLParserEngine, and hands it to the subclass's RouteStrategy to pick a target data source. The
 * context is then attached to the result so callers can see what the routing decision was based
 * on.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.core.constant.HintType;
import com.huawei.devspore.datasource.jdbc.core.constant.StatementType;

import java.util.Set;

import javax.sql.DataSource;

/**
 * Text sql router.
 */
public abstract class AbstractRouter implements Router {
    
    @Override
    public RouteResult route(String sql, AbstractConnectionAdapter connection, Set<DataSource> exclusives) {
        RouteContext routeContext = createRouteContext(sql);
        RouteResult result = getRouteStrategy().decorate(routeContext, connection, exclusives);
        result.setRouteContext(routeContext);
        return result;
    }
    
    /**
     * Create route context by sql statement.
     *
     * @param sql sql statement.
     * @return route context.
     */
    public RouteContext createRouteContext(String sql) {
        // A new parser is created on each call, so no parser state is shared between routes.
        final SQLParserEngine sqlParserEngine = new SQLParserEngine();
        final StatementType statementType = sqlParserEngine.parse(sql);
        final HintType hintType = sqlParserEngine.hint(sql);
        return new RouteContext(statementType, sql, hintType);
    }
    
    abstract RouteStrategy getRouteStrategy();
}
