package support;

import java.util.List;

public interface QueryExecutor {
    Object execute(String sql, List arguments);
}
