package query;

public final class QueryContext {
    public Definition definition;

    public static final class Definition {
        public String text;
    }
}
