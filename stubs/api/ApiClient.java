// Stand-in for Google sign-in's API client (sign-in is not rebuilt): the called members only.
package api;

import common.AccountHolder;

import java.util.Set;

public interface ApiClient {
    boolean requiresAccount();

    Set<?> defaultScopes();

    void connect(AccountHolder account, Set<?> scopes);

    void disconnect(String reason);
}
