// Stand-in for the easecall call module (not served): the answer to a room-token request.
package easecall;

public interface TokenCallback {
    void onTokenSet(String token, String userId);

    void onGetTokenError(int code, String message);
}
