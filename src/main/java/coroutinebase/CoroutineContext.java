package coroutinebase;

public interface CoroutineContext {
}
