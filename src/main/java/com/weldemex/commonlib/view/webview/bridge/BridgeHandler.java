package com.weldemex.commonlib.view.webview.bridge;

import hybrid.BasisView;

/**
 * Answers a JS bridge request; null when the request is not its own.
 */
public interface BridgeHandler {

    String handle(BridgeRequest request, BasisView view);
}
