package stackframes;

public final class CoroutineBoundary {
}
