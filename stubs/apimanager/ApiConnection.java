// Stand-in for Google sign-in's API connection (sign-in is not rebuilt): the called members only.
package apimanager;

import api.ApiClient;
import connection.ConnectionStatus;

public class ApiConnection {
    public ApiManager manager;
    public ApiClient client;

    public void onConnectionFailed(ConnectionStatus status, Exception exception) {
    }
}
