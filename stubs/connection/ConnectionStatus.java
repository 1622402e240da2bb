// Stand-in for Google sign-in's connection result (sign-in is not rebuilt): its status code.
package connection;

public final class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
