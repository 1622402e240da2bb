package jobs;

public abstract class CompletionStates {
    /** States are kept as Result values (kotlin's failure object for an exception), so they pass through. */
    public static Object toResult(Object state) {
        return state;
    }
}
