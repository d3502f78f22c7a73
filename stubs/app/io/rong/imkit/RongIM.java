// Stand-in for the RongIM chat SDK's sign-in (not served by any registry): connect and disconnect only.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static String connectedToken;

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * A non-empty token connects and reports the user id; an empty one is refused as incorrect.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
        } else {
            connectedToken = token;
            callback.onSuccess(token);
        }
    }

    public static boolean isConnected() {
        return connectedToken != null;
    }

    public void disconnect() {
        connectedToken = null;
    }
}
