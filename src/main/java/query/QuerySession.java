package query;

import support.QueryExecutor;

public final class QuerySession {
    public QueryExecutor executor;
}
