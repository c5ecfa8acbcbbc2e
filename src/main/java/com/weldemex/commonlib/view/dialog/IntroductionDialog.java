/*
 * Dialog that shows a page in a progress web view with a close icon, sized to 80% of the screen
 * width. The url is only held in a field, set through the chainable setUrl before showing, and it
 * is loaded once when the view is created. Any key event dismisses the dialog.
 */
package com.weldemex.commonlib.view.dialog;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class IntroductionDialog extends BaseDialogFragment {

    public ProgressWebView webView;
    public ImageView closeButton;
    public String url;


    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_introduction;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        webView = view.findViewById(R.id.web_view);
        closeButton = view.findViewById(R.id.iv_close);
        // With no url the web view stays empty.
        if (url!=null) {
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView,url);
        }
        closeButton.setOnClickListener(view1 -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /**
     * Returns this so the call can be chained before showDialog; calling it after the view exists
     * does not reload the page.
     */
    public IntroductionDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the base BackKeyListener set in super.onStart.
        getDialog().setOnKeyListener(new DismissOnKeyListener());
    }

    public class DismissOnKeyListener implements DialogInterface.OnKeyListener{

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Any key, not only back, closes the dialog; returning false leaves the event to the
            // dialog's own handling.
            dismiss();
            return false;
        }
    }
}
