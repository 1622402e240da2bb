package coroutinebase;

public interface Continuation {
    void resumeWith(Object result);
}
