package continuations;

public abstract class BaseContinuationImpl {
}
