package hybrid;

import com.weldemex.commonlib.view.webview.bridge.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS bridges' plug-in handlers, asked after the built-in ones: the web view bridge's by request
 * name, the app web page's by the request's business.
 */
public class BridgeHandlerRegistry {

    private static final Map<String, BridgeHandler> handlers = new HashMap<>();
    private static final Map<String, com.ralronex.wujiaxinli.module.web.bridge.BridgeHandler> businessHandlers = new HashMap<>();

    public static synchronized void register(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public static synchronized BridgeHandler getHandler(String name) {
        return name == null ? null : handlers.get(name);
    }

    public static synchronized void registerBusiness(String business, com.ralronex.wujiaxinli.module.web.bridge.BridgeHandler handler) {
        businessHandlers.put(business, handler);
    }

    public static synchronized com.ralronex.wujiaxinli.module.web.bridge.BridgeHandler findHandler(String business) {
        return business == null ? null : businessHandlers.get(business);
    }
}
