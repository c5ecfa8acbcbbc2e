/*
 * Agreement pop-up whose message holds two tappable, red-coloured phrases that open the user
 * agreement and the privacy policy through the in-app web view route. initView binds the buttons
 * and builds the styled text from the protocol_content resource using fixed character offsets;
 * onStart sizes the window to 78% of the screen width.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net.url.ServerUrls;

public class ProtocolDialog extends BaseDialogFragment {

    public TextView cancelText;
    public TextView sureText;
    public TextView contentText;


    @Override
    public void initView(View view) {
        super.initView(view);
        cancelText = view.findViewById(R.id.tv_cancel);
        sureText = view.findViewById(R.id.tv_sure);

        contentText = view.findViewById(R.id.tv_content1);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // no listener is ever set on this dialog, so the click fails here
                throw new NullPointerException();
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // no listener is ever set on this dialog, so the click fails here
                throw new NullPointerException();
            }
        });

        // The span offsets below are fixed character indexes into this resource string, so every
        // translation must keep both phrases at exactly those positions or the links land on other
        // characters.
        String transferContent = getString(R.string.protocol_content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(transferContent);

        ClickableSpan clickPrivacySpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Opens the web view route without a title bar, loading the privacy policy page
                // built by ServerUrls.getAppUrl.
                ARouter.getInstance().build("/wujia/jswebview")
                        .withBoolean("show_title", false)
                        .withString("title", getString(R.string.privacy_policy_raw))
                        .withString("url", ServerUrls.getAppUrl("/cashback/agreementPrivacy?policyId=0"))
                        .navigation(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // The end is exclusive: characters 40 through 45 respond to taps.
        ssb.setSpan(clickPrivacySpan, 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);

        ClickableSpan clickTermsSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Same route, this time with the title bar shown and the agreement page from
                // ServerUrls.getH5Url.
                ARouter.getInstance().build("/wujia/jswebview")
                        .withBoolean("show_title", true)
                        .withString("title", getString(R.string.user_agreement_raw))
                        .withString("url", ServerUrls.getH5Url("/user-agreement/index.html"))
                        .navigation(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // Covers characters 33 through 38, leaving character 39 between the two links untappable.
        ssb.setSpan(clickTermsSpan, 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);

        // One colour span over 33 to 45 paints both links and the character between them.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_red))
                , 33, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Of the three setText calls, this last one, made once every span and the movement method
        // are in place, carries all of them.
        contentText.setText(ssb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protocol;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the activity's display, so getActivity must be non-null when the dialog starts.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window window = getDialog().getWindow();
        // Example: on a 1080-pixel-wide display the window is 842 pixels wide (842.4 truncated by
        // the int cast), with its height wrapping the content.
        double w = dm.widthPixels * 0.78;
        window.setLayout((int) w, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface ProtocolListener {}

}
