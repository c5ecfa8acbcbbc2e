/*
 * Chrome client for ProgressWebView that drives the view's progress bar, forwards page titles,
 * answers file inputs with an image picker, shows JavaScript alerts as dialogs, and treats
 * prompt() calls as a JSON bridge from the page to native handlers. The picker uses the view's
 * activity and bridge plugin context, so the view's setActivity must have run first, and picker
 * results arrive only through BridgePluginContext.onActivityResult.
 */
package com.weldemex.commonlib.view.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.weldemex.commonlib.view.webview.bridge.BridgeHandler;
import com.weldemex.commonlib.view.webview.bridge.BridgeHandlerCommon;
import com.weldemex.commonlib.view.webview.bridge.BridgeRequest;
import com.weldemex.commonlib.view.webview.bridge.BridgeResult;
import com.google.gson.Gson;

import hybrid.BridgeHandlerRegistry;
import debug.DebugLog;
import app.util.ToastUtils;

public class ProgressWebChromeClient extends WebChromeClient {
    public ProgressWebView webView;
    public ValueCallback<Uri[]> filePathCallback;
    public Gson gson = new Gson();
    public BridgeHandlerCommon bridgeHandler = new BridgeHandlerCommon();


    public ProgressWebChromeClient(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden, so a new
            // navigation brings the bar back.
            if (newProgress == 100) {
                webView.progressBar.setVisibility(View.GONE);
            } else {
                if (webView.progressBar.getVisibility() == View.GONE)
                    webView.progressBar.setVisibility(View.VISIBLE);
                webView.progressBar.setProgress(newProgress);
            }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title contained in the current URL is not forwarded, so for a URL ending in /about a
        // title of about is dropped.
        if (title != null && !view.getUrl().contains(title) && webView.titleCallback != null) {
            webView.titleCallback.onTitleReceived(title);
        }
    }

    public final void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 257:
                if (filePathCallback != null) {
                    // Cancel or missing data answers with null, and clearing the field afterwards
                    // means each chooser request is answered once.
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        Uri selectedFile = data.getData();
                        filePathCallback.onReceiveValue(new Uri[]{selectedFile});
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = null;
                } else {
                    ToastUtils.show(webView.activity, "发生错误");
                }
                break;
        }
    }

    public final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        webView.activity.startActivityForResult(intent, 257);
        // The callback is registered after the picker starts and replaces any earlier one on the
        // shared bridge context.
        webView.getBridgePluginContext().setCallback((requestCode, resultCode, resultIntent) -> {
            onFileChooserResult(requestCode, resultCode, resultIntent);
        });
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        openFilePicker();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        b.setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null);
        b.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        b.create().show();
        // The JavaScript alert is confirmed right after the dialog is shown, so the page continues
        // without waiting for the button.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        DebugLog.d("SY-hybrid", "onJsPrompt url=" + url + " message=" + message);
        try {
            // The prompt message is parsed as a JSON BridgeRequest, and the prompt result travels
            // with the request so a handler can reach it.
            BridgeRequest request = gson.fromJson(message, BridgeRequest.class);
            request.setPromptResult(result);
            //先判断是否有内置插件
            String response = bridgeHandler.handle(request, webView.getBasisView());
            // Handlers are tried in order: built-in, then the registry keyed by the request name,
            // then the basis view; the first non-null answer wins.
            if (response == null) {
                //获取外部插件
                BridgeHandler handler = BridgeHandlerRegistry.getHandler(request.getName());
                if (handler != null) {
                    response = handler.handle(request, webView.getBasisView());
                }
            }
            if (response == null) {
                response = webView.getBasisView().handleBridgeRequest(request);
            }
            if (response == null) {
                DebugLog.d("SY-hybrid", "无法找到 bridge handler action");
            }
            // Only synchronous requests are confirmed here, with null when no handler answered;
            // async ones stay open for whoever holds the prompt result.
            if (!request.isAsync()) {
                DebugLog.d("SY-hybrid", "onJsPrompt result:" + response);
                result.confirm(response);
            }
        } catch (Exception e) {
            // Any failure, including a message that does not parse, answers the page with a -1
            // code result and the exception message.
            result.confirm(BridgeResult.buildCodeResult(-1, e.getMessage()));
            DebugLog.e("SY-hybrid", "处理 bridge 报错" + Log.getStackTraceString(e));
        }
        return true;
    }
}
