package com.weldemex.commonlib.view.webview.bridge;

import android.text.TextUtils;

import app.util.ToastUtils;
import hybrid.BasisView;

/**
 * The JS bridge's built-in requests: closeView closes the page, showToast shows the body's
 * message. Any other name is left to the plug-in handlers (null).
 */
public class BridgeHandlerCommon implements BridgeHandler {

    @Override
    public String handle(BridgeRequest request, BasisView view) {
        if (request.getName() == null) {
            return null;
        }
        switch (request.getName()) {
            case "closeView":
                view.closePage();
                return BridgeResult.buildCodeResult(BridgeResult.SUCCESS, "success");
            case "showToast": {
                String message = request.getBodyString("message");
                if (TextUtils.isEmpty(message)) {
                    return BridgeResult.buildCodeResult(-1, "message 不可为空");
                }
                ToastUtils.show(view.getContext(), message);
                return BridgeResult.buildCodeResult(BridgeResult.SUCCESS, "success");
            }
            default:
                return null;
        }
    }
}
