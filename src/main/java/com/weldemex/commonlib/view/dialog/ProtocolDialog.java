/*
 * Shows the privacy notice that asks the user to agree before using the app. initView builds the
 * message around the app name in a SpannableStringBuilder that holds two clickable links. One link
 * opens the privacy policy through PrefKeys.PolicyLinks, and the other routes to a web view page
 * through ARouter with the user-agreement url. The two bottom buttons only forward to the
 * AgreementListener, which decides what happens next. onStart sets the window to 80 percent of the
 * screen width.
 */
package com.weldemex.commonlib.view.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.R;

import pa.PrefKeys;

/**
 * 协议拦截弹出框
 */
public class ProtocolDialog extends BaseDialogFragment {
    public TextView cancelText;
    public TextView sureText;
    public TextView contentText;
    public TextView titleText;

    public AgreementListener listener;

    /**
     * Returns this so the call can be chained after construction; the listener must be set before
     * either button is tapped, since both click handlers call it directly.
     */
    public ProtocolDialog setListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_protocol;
    }

    @Override
    public void initView(View view) {
        super.initView(view);


        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        sureText = (TextView) view.findViewById(R.id.tv_sure);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        // LinkMovementMethod is what routes taps to the ClickableSpan objects in the text; without
        // it the links would show their colour but not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        titleText = (TextView) view.findViewById(R.id.tv_protocol_title);


        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree();
            }
        });

        // The app name comes from the base library's string resources and feeds the title, the
        // message and the privacy link label.
        String appName = getString(com.ralronex.baselib.R.string.app_name);
        titleText.setText(appName + "隐私政策");

        // buildPrivacyLink is called twice, so each occurrence of the link gets its own span
        // objects.
        SpannableStringBuilder builder = new SpannableStringBuilder()
                .append("亲爱的用户，在您使用").append(appName)
                .append("产品或服务 前，请务必认真阅读")
                .append(buildPrivacyLink(appName))
                .append(" 并确定了解我们对您个人信息的处理规则，"
                        + " 包括：").append("\n")
                .append("1、我们可能收集哪些信息").append("\n")
                .append("2、我们如何收集和使用信息 ").append("\n")
                .append("3、我们可能共享、转让或披露的信息").append("\n")
                .append("4、我们如何保留、储存和保护信息").append("\n")
                .append("5、您如何管理个人信息").append("\n")
                .append("如您同意")
                .append(buildPrivacyLink(appName))
                .append(buildUserAgreementLink(appName))
                .append("请您点击\"同意\"并开始使用我们的产品和服务。");
        contentText.setText(builder);


    }

    /**
     * Wraps the app name and policy label in title marks and puts two spans over the whole length:
     * a ClickableSpan whose updateDrawState removes the underline, and a colour span from
     * color_0DD280. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
     */
    public final SpannableString buildPrivacyLink(String appName) {
        SpannableString content = new SpannableString("《" + appName + "隐私政策》");
        content.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                PrefKeys.PolicyLinks.openPrivacyPolicy(getContext());
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0DD280)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }


    @Override
    public void onStart() {
        super.onStart();

        // A 1080 pixel wide screen gives an 864 pixel wide window, with the height wrapping the
        // content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int dialogWidth = (int) (dm.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        //noinspection ConstantConditions
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Built the same way as the privacy link, but the label is fixed, and a tap navigates to the
     * web view route with a title and the url from PrefKeys.PolicyLinks.getUserAgreementUrl().
     */
    public final SpannableString buildUserAgreementLink(String appName) {
        SpannableString content = new SpannableString("《用户协议》");
        content.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // 打开用户协议
                ARouter.getInstance()
                        .build("/weldemex/webview")
                        .withString("title", "用户协议")
                        .withString("url", PrefKeys.PolicyLinks.getUserAgreementUrl())
                        .navigation(getContext());
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0DD280)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }
}
