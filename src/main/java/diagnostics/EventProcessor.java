package diagnostics;

public interface EventProcessor {
    Object defaultResult(C3.b_2 sessionEvent);
}
