/*
 * Carries the state of one sign-in attempt for an API connection and routes its outcome.
 * postSignInFailure posts the status to the manager's handler as a kind-18 TaskRunnable, which
 * connects on code 0 and otherwise fails the connection.
 */
package billing;

import java.util.Collection;

import api.ApiClient;
import apimanager.ApiConnection;
import apimanager.ApiKey;
import apimanager.ApiManager;
import common.ThreadChecks;
import connection.ConnectionStatus;

public final class SignInHelper {
    public Object apiKey;
    public boolean authenticated;
    public Collection scopes;
    public Object client;
    public Object manager;
    public Object clientSettings;
    
    public void postSignInFailure(ConnectionStatus status) {
        ((ApiManager) manager).handler.post(new TaskRunnable(this, status, 18, false));
    }
    
    /**
     * Must run on the manager's handler thread; disconnects the client with a message naming its
     * class and the status, then reports the failure to the connection.
     */
    public void onSignInFailed(ConnectionStatus status) {
        ApiManager apiManager = (ApiManager) this.manager;
        ApiConnection connection = (ApiConnection) apiManager.connections.get(((ApiKey)this.apiKey));
        // The connection may no longer be in the manager's map; then nothing is done.
        if (connection != null) {
            ThreadChecks.checkHandlerThread(connection.manager.handler);
            ApiClient apiClient = connection.client;
            apiClient.disconnect(
                "onSignInFailed for " + apiClient.getClass().getName() + " with " + status
            );
            connection.onConnectionFailed(status, null);
        }
    }
}
