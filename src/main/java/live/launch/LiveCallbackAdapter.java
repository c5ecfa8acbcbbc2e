/*
 * Abstract base whose six callbacks all have empty bodies, so a subclass overrides only the events
 * it needs.
 */
package live.launch;

public abstract class LiveCallbackAdapter {
    public void onAction(String action) {
    }

    public void onResult(String result, String message) {
    }

    public void onFailure(String message) {
    }

    public void onProgress(String action, int current, String message) {

    }

    public void onFinish(String message) {
    }

    public void onStatusChanged(String status, int controlState) {
    }
}
