package params;

public final class QueryParams {
}
