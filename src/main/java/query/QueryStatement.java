package query;

import java.util.List;

public interface QueryStatement {
    List arguments();
}
