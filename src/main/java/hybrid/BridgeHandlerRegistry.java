package hybrid;

import com.weldemex.commonlib.view.webview.bridge.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS bridge's plug-in handlers by request name, asked after the built-in ones.
 */
public class BridgeHandlerRegistry {

    private static final Map<String, BridgeHandler> handlers = new HashMap<>();

    public static synchronized void register(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public static synchronized BridgeHandler getHandler(String name) {
        return name == null ? null : handlers.get(name);
    }
}
