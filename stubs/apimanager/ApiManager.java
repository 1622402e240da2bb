// Stand-in for Google sign-in's API manager (sign-in is not rebuilt): its handler and connections.
package apimanager;

import android.os.Handler;

import java.util.Map;

public class ApiManager {
    public Handler handler;
    public Map<ApiKey, ApiConnection> connections;
}
