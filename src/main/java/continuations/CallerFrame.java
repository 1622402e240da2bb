package continuations;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
