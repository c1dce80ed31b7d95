package app.net;

/**
 * RPC method names, in the form "service.Method".
 */
public class ApiNames {
    /**
     * These strings must match the server's method names exactly.
     */
    public static final String accessServerApi = "access.GetAccessServer";
    public static final String userStatusApi = "account.GetUserProfile";
}
