/*
 * Shows a teacher's share sheet. A card holds the avatar, name, stats, signature and a QR code for
 * the share link. Below it are options to share to a WeChat chat or to Moments, either as a web
 * page or, once the image option is chosen, as a captured picture of the card. newInstance bundles
 * a DialogInfo and the teacher bean. onViewReady unpacks both, and bindShareInfo fills the card
 * and starts loading the share icon into shareIconBitmap. shareType starts as "type_normal";
 * switchToImageShare changes it to "type_img", which decides whether the share methods send a link
 * or the card image.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.QrCodeGenerator;
import app.util.ScreenshotUtils;
import app.util.ToastUtils;
import app.util.WeChatShareUtils;

import java.util.ArrayList;
import java.util.List;

import model.DialogInfo;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;
import app.endpoint.ApiUrls;

public class TeacherShareDialog extends BaseDialogFragment implements View.OnClickListener {
    public TeacherInfoBean teacherInfo;
    public DialogInfo shareInfo;
    public View closeView;
    public View wechatView;
    public View momentView;
    public View imageShareView;
    public CardView cardView;

    public ImageView avatarView;
    public ImageView qrCodeView;
    public TextView nameView;
    public TextView signView;
    public TextView serviceTimeView;
    public TextView serviceCountView;
    public TextView serviceEvaluateView;

    /**
     * Read by shareToWechat and shareToMoments; only switchToImageShare changes it.
     */
    public String shareType = "type_normal";
    /**
     * Path returned by the last card capture, overwritten on every image share.
     */
    public String imagePath;

    /**
     * Filled by the screenshot callback; it keeps its last value between shares.
     */
    public Bitmap cardBitmap;
    /**
     * Stays null until the Glide load in bindShareInfo delivers, and stays null when the teacher
     * has no share icon.
     */
    public Bitmap shareIconBitmap;

    /**
     * The share info goes under "data" and the teacher under "data_ext"; onViewReady reads the
     * same two keys.
     */
    public static TeacherShareDialog newInstance(DialogInfo shareInfo, TeacherInfoBean teacherInfoBean) {
        TeacherShareDialog dialog = new TeacherShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shareInfo);
        bundle.putSerializable("data_ext", teacherInfoBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_teacher_share;
    }

    @Override
    public void initView(View view) {
        // A tap on the root backdrop dismisses the sheet without calling the dialog callback.
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Giving the bottom panel a click listener makes it consume its own taps, so they don't
        // reach the root's dismiss listener. onClick has no branch for this id, so only tracking
        // runs.
        view.findViewById(R.id.share_bottom).setOnClickListener(this);
        closeView = view.findViewById(R.id.closeImg);
        avatarView = view.findViewById(R.id.iv_user_img);
        qrCodeView = view.findViewById(R.id.iv_qr_code);
        nameView = view.findViewById(R.id.tv_user_name);
        serviceTimeView =  view.findViewById(R.id.tv_server_time);
        serviceCountView =  view.findViewById(R.id.tv_server_people);
        serviceEvaluateView =  view.findViewById(R.id.tv_server_percentage);
        signView = view.findViewById(R.id.tv_user_sign);

        wechatView = view.findViewById(R.id.ll_wechat);
        momentView = view.findViewById(R.id.ll_wechat_moment);
        imageShareView = view.findViewById(R.id.ll_img);

        cardView = view.findViewById(R.id.cdv);
        wechatView.setOnClickListener(this);
        momentView.setOnClickListener(this);
        imageShareView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(100);

        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        // Only the bottom panel slides in; the card appears later through switchToImageShare.
        view.findViewById(R.id.share_bottom).startAnimation(slideIn);
    }

    @Override
    public float getWidthRatio() {
        // Full-width, full-screen sheet, so the root view covers the screen and acts as the
        // backdrop.
        return 1.0f;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onViewReady() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareInfo = (DialogInfo) arguments.getSerializable("data");
            teacherInfo = (TeacherInfoBean) arguments.getSerializable("data_ext");
        }
        // Runs even when the arguments are missing; bindShareInfo then skips everything because
        // teacherInfo stays null.
        bindShareInfo();
    }

    public final void bindShareInfo() {
        if (teacherInfo != null){
            ImageLoader.loadRecommendCached(getContext(), R.drawable.shape_solid_red_radius38, teacherInfo.getUserIcon(),avatarView);
            // The icon is decoded at 200x200. Until it has arrived, link shares carry the app icon.
            if(!TextUtils.isEmpty(teacherInfo.getShareIcon())){
                // The target only stores the bitmap. A link shared before the load completes
                // therefore passes a null icon to shareWebpageToWeChat.
                Glide.with(getContext()).asBitmap().load(teacherInfo.getShareIcon()).override(200, 200).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareIconBitmap = resource;
                    }
                });
            }
            nameView.setText(teacherInfo.getUserNickname());
            serviceTimeView.setText(String.valueOf(teacherInfo.getServiceTime()));
            serviceCountView.setText(String.valueOf(teacherInfo.getServiceCount()));
            serviceEvaluateView.setText(String.valueOf(teacherInfo.getServiceEvaluate()));
            signView.setText(teacherInfo.getUserAutograph());
            // The QR code is only built while the context is alive. It encodes the same fallback
            // URL that shareWebPage uses, so the code and the shared link point to the same place;
            // both sides are 62dp converted to pixels.
            if(ActivityUtils.isContextAlive(getContext())){
                qrCodeView.setImageBitmap(QrCodeGenerator.createQrCode(TextUtils.isEmpty(teacherInfo.getShareUrl()) ? ApiUrls.onServer("https://share.example/") : teacherInfo.getShareUrl(), DensityUtils.dp2px(getContext(), 62.0f), DensityUtils.dp2px(getContext(), 62.0f)));
            }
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
        // Chat and Moments share and then dismiss at once. The image option only switches mode and
        // keeps the sheet open, so the next chat or Moments tap shares the card picture instead of
        // a link.
        if (i == R.id.ll_wechat) {
           shareToWechat();
           dismissAllowingStateLoss();

        } else if (i == R.id.ll_wechat_moment) {
            shareToMoments();
            dismissAllowingStateLoss();
        } else if(i == R.id.ll_img){
            switchToImageShare();
        }  else if (i == R.id.closeImg) {
            // Close notifies cancel before dismissing; the other options dismiss without touching
            // the callback.
            if (dialogCallback != null) dialogCallback.cancel();
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void switchToImageShare() {
        // This is a one-way switch: there is no path back to "type_normal" while the dialog lives.
        shareType = "type_img";
        imageShareView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        cardView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
    }

    public final void shareToWechat() {
        // A null teacher returns silently.
        if(teacherInfo == null) return;
        // String switch; a shareType that matches neither case shares nothing, but onClick still
        // dismisses.
        switch (shareType){
            case "type_normal":
                shareWebPage(getContext(), teacherInfo, shareIconBitmap, 0);
                break;
            case "type_img":
                // The path comes from the return value, while the bitmap arrives through the
                // callback. onImageSaved ignores its path argument.
                imagePath = ScreenshotUtils.saveViewToShareDir(cardView, new ScreenshotUtils.ScreenshotCallback() {
                    @Override
                    public void onBitmapCaptured(Bitmap bitmap) {
                        cardBitmap = bitmap;
                    }

                    @Override
                    public void onImageSaved(String path) {
                    }
                });

                // The chat share takes a list, so the single card path is wrapped in a one-element
                // list.
                List<String> selectedImages = new ArrayList<>();
                selectedImages.add(imagePath);
                // cardBitmap holds whatever the field contains when this line runs: the bitmap
                // from the callback if it has already fired, or else its previous value, which is
                // null on the first share.
                WeChatShareUtils.shareImagesToWeChat(getContext(), selectedImages, cardBitmap);
                break;
        }
    }
    public final void shareToMoments() {
        switch (shareType){
            case "type_normal":
                // Unlike the chat branch, this does not check teacherInfo first.
                shareWebPage(getContext(), teacherInfo, shareIconBitmap, 1);
                break;
            case "type_img":
                imagePath = ScreenshotUtils.saveViewToShareDir(cardView, new ScreenshotUtils.ScreenshotCallback() {
                    @Override
                    public void onBitmapCaptured(Bitmap bitmap) {
                        cardBitmap = bitmap;
                    }

                    @Override
                    public void onImageSaved(String path) {
                    }
                });
                // Moments uses the single-image call with the path directly rather than a list.
                WeChatShareUtils.shareImageToWeChat(getContext(), imagePath, cardBitmap);
                break;
        }
    }

    /**
     * Callers pass scene 0 for a chat and 1 for Moments. A null teacher shows a toast and shares
     * nothing.
     */
    public final void shareWebPage(Context mContext, TeacherInfoBean teacherInfo,Bitmap iconBitmap, int scene){
        if(teacherInfo == null){
            ToastUtils.showShortToast(mContext, "获取分享信息失败");
            return;
        }
        // An empty share title falls back to the nickname, and empty share content falls back to
        // the signature.
        String title = TextUtils.isEmpty(teacherInfo.getShareTitle()) ? teacherInfo.getUserNickname(): teacherInfo.getShareTitle();
        String content = TextUtils.isEmpty(teacherInfo.getShareContent()) ? teacherInfo.getUserAutograph() : teacherInfo.getShareContent();
        // Same fallback URL as the QR code in bindShareInfo.
        String shareUrl = TextUtils.isEmpty(teacherInfo.getShareUrl()) ? ApiUrls.onServer("https://share.example/") : teacherInfo.getShareUrl();
        WeChatShareUtils.shareWebpageToWeChat(mContext, title, content, shareUrl, iconBitmap, scene);
    }
}
