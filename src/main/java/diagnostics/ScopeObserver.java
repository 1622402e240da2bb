package diagnostics;

public interface ScopeObserver {
}
