/*
 * Dispatches a bridge request by its action name to a public method of the concrete handler,
 * looked up by reflection and cached. It can also call back into the page by building a
 * javascript: URL that the host evaluates. Subclasses fill the action table, and handle then
 * resolves and invokes the mapped method, whose String return value is the reply.
 */
package com.ralronex.wujiaxinli.module.web.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import log.HybridLogger;
import org.json.JSONObject;
import hybrid.BridgeHost;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BaseBridgeHandler implements BridgeHandler {

    protected final Map<String, ActionMethodInfo> mAction2Method;

    {
        mAction2Method = new HashMap<>();
    }

    /**
     * Builds the code/msg reply shape used by all handlers; for example, (1, "success") gives
     * {"code":1,"msg":"success"}.
     */
    public static String buildCodeResult(int code, String msg) {
        return String.format("{\"code\":%s,\"msg\":\"%s\"}", code, msg);
    }

    /**
     * Quotes each argument as a JSON string. For example, ("cb", null, "x") gives
     * javascript:cb("","x"), and when both arguments are empty the result is javascript:cb().
     */
    private String getJsFun(String methodName, @Nullable String strParam, @Nullable String strParam2) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(methodName);
        builder.append("(");
        if (!TextUtils.isEmpty(strParam) || !TextUtils.isEmpty(strParam2)) {
            builder.append(JSONObject.quote(TextUtils.isEmpty(strParam) ? "" : strParam));
            builder.append(",");
        }
        if (!TextUtils.isEmpty(strParam2)) {
            builder.append(JSONObject.quote(strParam2));
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Returns null for an unmapped action. A mapped method must be public and take (BridgeRequest,
     * BridgeHost), and any exception it throws arrives wrapped in an InvocationTargetException.
     */
    @Override
    public String handle(BridgeRequest request, BridgeHost host) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        ActionMethodInfo info = mAction2Method.get(request.getAction());
        if (info != null) {
            // resolve the handler method by name once and cache it softly
            if (info.methodRef == null || info.methodRef.get() == null) {
                Method m = this.getClass().getMethod(info.methodName, BridgeRequest.class, BridgeHost.class);
                info.methodRef = new SoftReference<>(m);
            }
            return (String) info.methodRef.get().invoke(this, request, host);
        }
        return null;
    }

    /**
     * Failures while building or evaluating the script are logged, not thrown to the caller.
     */
    public void doJsCallback(String action, @Nullable String strData, @Nullable String strMsg, BridgeHost host) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            String js = getJsFun(action, strData, strMsg);
            HybridLogger.d("SY-hybrid:doJsCallback " + js);
            host.evaluateJavascript(js, null);
        } catch (Exception e) {
            HybridLogger.error("SY-hybrid:doJsCallback error", e);
        }
    }
}
