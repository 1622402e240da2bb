package jobs;

public interface ThreadStateElement {
}
