// Stand-in for Sentry's ProfileChunk (Sentry is not served): only its builder type.
package io.sentry;

public final class ProfileChunk {
    public static final class Builder {
    }
}
