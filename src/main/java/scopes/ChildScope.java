package scopes;

import java.util.concurrent.CancellationException;

public interface ChildScope {
    void cancel(CancellationException cause);
}
