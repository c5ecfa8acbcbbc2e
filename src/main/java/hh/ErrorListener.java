package hh;

/**
 * Told when a player fails: what failed and the cause (an exception or the player's message).
 */
public interface ErrorListener {
    void onError(String message, Object extra);
}
