package diagnostics;

public interface ExceptionFilter {
}
