/*
 * Dialog with a progress web view that loads the url field set by the caller. The url is written
 * to the saved state and read back on recreation, so the page can be reloaded after the fragment
 * is rebuilt. A close icon and any key event dismiss it.
 */
package com.weldemex.commonlib.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class ExpressDetailDialog extends BaseDialogFragment {
    public ProgressWebView webView;
    public ImageView closeButton;
    /**
     * Must be set before the view is created, since initView loads it once.
     */
    public String url;
    private static final String KEY_URL = "url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved url only when none was assigned, so a url set on a fresh instance
        // takes priority.
        if (savedInstanceState != null && url == null) {
            url = savedInstanceState.getString(KEY_URL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_express_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        webView = view.findViewById(R.id.web_view);
        closeButton = view.findViewById(R.id.iv_close);
        // The web view gets the host activity before any page is loaded.
        webView.setActivity(getActivity());
        if (url!=null){
            webView.loadUrl(url);
            // The same url is also passed to the analytics SDK's JavaScript bridge hook.
            JSHookAop.loadUrl(webView,url);
        }
        closeButton.setOnClickListener(view1 -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the base BackKeyListener, so back-key blocking from BaseDialogFragment does not
        // apply here.
        getDialog().setOnKeyListener(new DismissOnKeyListener());
    }

    public class DismissOnKeyListener implements DialogInterface.OnKeyListener{

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Dismisses on any key event, both press and release and not only back. Returning
            // false leaves further handling to the dialog.
            dismiss();
            return false;
        }
    }
}
