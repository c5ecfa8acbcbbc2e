/*
 * Shows a generic WeChat share sheet for a title, description, link and thumbnail URL passed as
 * string arguments. It reuses the teacher share layout but fills none of its card views.
 * newInstance stores the four strings under the KEY_ constants. onViewReady reads them back and,
 * when a thumbnail URL is present, starts a 200x200 bitmap load into thumbBitmap. Choosing chat or
 * Moments calls shareToScene with 0 or 1, and every click handled by onClick ends by dismissing
 * the dialog.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;
import app.util.WeChatShareUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;
import app.endpoint.ApiUrls;

/**
 * 分享界面
 */
public class WXShareDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Shared between newInstance and onViewReady as the bundle keys.
     */
    public static String KEY_TITLE = "title";
    public static String KEY_DESCRIPTION = "description";
    public static String KEY_LINK_URL = "link_url";
    public static String KEY_THUMB_URL = "thumb_url";
    public View closeView;
    public View wechatView;
    public View momentView;
    public View imageView;
    public String shareTitle;
    public String shareDesc;
    public String shareLink;
    public String shareThumbUrl;
    /**
     * Stays null until the Glide load finishes, and stays null when no thumbnail URL was given.
     */
    public Bitmap thumbBitmap;

    public static WXShareDialog newInstance(String title, String description, String linkUrl, String thumbUrl) {
        WXShareDialog dialog = new WXShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putString(KEY_LINK_URL, linkUrl);
        bundle.putString(KEY_THUMB_URL, thumbUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_teacher_share;
    }

    @Override
    public void initView(View view) {
        // A tap on the full-screen backdrop dismisses without notifying the callback.
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Unlike the teacher sheet, taps on the panel itself still dismiss, because onClick always
        // dismisses at the end.
        view.findViewById(R.id.share_bottom).setOnClickListener(this);
        closeView = view.findViewById(R.id.closeImg);
        wechatView = view.findViewById(R.id.ll_wechat);
        momentView = view.findViewById(R.id.ll_wechat_moment);
        // The image option has no branch in onClick, so tapping it simply closes the sheet.
        imageView = view.findViewById(R.id.ll_img);

        wechatView.setOnClickListener(this);
        momentView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(100);

        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        view.findViewById(R.id.share_bottom).startAnimation(slideIn);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onViewReady() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareTitle = arguments.getString(KEY_TITLE);
            shareDesc = arguments.getString(KEY_DESCRIPTION);
            shareLink = arguments.getString(KEY_LINK_URL);
            shareThumbUrl = arguments.getString(KEY_THUMB_URL);
        }
        if(!TextUtils.isEmpty(shareThumbUrl)){
            // Decoded at 200x200 and stored only on success; a share made earlier sends a null
            // thumbnail.
            Glide.with(getContext()).asBitmap().load(shareThumbUrl).override(200, 200).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    thumbBitmap = resource;
                }
            });
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_wechat) {
            // Scene 0 targets a chat and 1 targets Moments, matching the teacher share dialog.
            shareToScene(0);
        } else if (i == R.id.ll_wechat_moment) {
            shareToScene(1);
        } else if (i == R.id.closeImg) {
            if (dialogCallback != null) {
                dialogCallback.cancel();
            }
        }
        // Runs for every id, including the bottom panel and the image option, so any tap inside
        // the sheet closes it.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void shareToScene(int scene) {
        // An empty title aborts the share with a toast; the dialog is still dismissed by onClick.
        if(TextUtils.isEmpty(shareTitle)){
            ToastUtils.showShortToast(getContext(), "获取分享信息失败");
            return;
        }
        if (TextUtils.isEmpty(shareLink)) {
            // The fallback is written back into shareLink, so later calls on this instance reuse
            // it.
            shareLink = ApiUrls.onServer("https://share.example/");
        }
        // The description is passed as given and may be null if the caller passed null.
        WeChatShareUtils.shareWebpageToWeChat(getContext(), shareTitle, shareDesc, shareLink, thumbBitmap, scene);
    }
}
