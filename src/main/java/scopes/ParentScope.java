package scopes;

public interface ParentScope {
}
