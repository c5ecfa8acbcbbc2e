/*
 * Shows a full-screen card that lets the current user share an invite QR code, either saved to the
 * gallery or sent to WeChat. initView shows one of two card layouts, chosen from the session
 * user's type and order-receive flag, and keeps it in shareView. onViewReady reads optional extras
 * from the "data" argument and then fetches the user's profile. On success, a QR code is built
 * from the extras or the profile's invite URL and placed on the visible card; the richer card also
 * gets the avatar, name, signature and field tags. The save and share buttons capture whatever
 * shareView currently shows.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.api2.TeacherServiceClient;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.QrCodeGenerator;
import app.util.ScreenshotUtils;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.WeChatShareUtils;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.flow.FlowLayout;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagAdapter;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ImageView userAvatar, b2cCodeImg, c2cCodeImg;
    private TextView userNameView, userSignView;
    private View shareView;
    private TagFlowLayout filedFlowLayout;
    /**
     * Filled from the "data" argument in onViewReady and stays null when that argument is absent;
     * the only key read here is "qrCodeContent".
     */
    private HashMap<String, String> extras;

    /**
     * Path and bitmap from the most recent share-button capture; each WeChat click overwrites
     * both.
     */
    private String sharePath;

    private Bitmap shareBitmap;

    /**
     * Set only when the profile request succeeds, so it is null before then and after a failed
     * request.
     */
    private UserBean user;

    public static InviteShareDialogFragment newInstance() {
        return new InviteShareDialogFragment();
    }

    /**
     * Looks the user up by the session user's id, runs the request on the io scheduler and
     * delivers the result on the main thread. The handlers use shareView and the view fields, so
     * the views must already be bound.
     */
    private void loadUserInfo() {
        new TeacherServiceClient().getUserInfoById(String.valueOf(UserSession.getUserBean(activity).getUserId()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {

                })
                .subscribe(new CommonSubscriber<BaseEntity<UserBean>>() {
                    @Override
                    public void onErrorResult(ApiException error) {
                        // On failure only a toast with the server message is shown; neither card
                        // gets a QR code.
                        ToastUtils.showShortToast(getContext(), error.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserBean> entity) {
                        user = entity.getData();
                        // user is already stored at this point, but no view is touched once the
                        // context is no longer alive.
                        if (ActivityUtils.isContextAlive(getContext())) {
                            // A non-empty "qrCodeContent" extra overrides the invite URL. For
                            // example, extras {"qrCodeContent":"X"} encode X, while null extras, a
                            // missing key or an empty value fall back to getInviteUrl().
                            String codeContent = extras != null && extras.containsKey("qrCodeContent") ?
                                    extras.get("qrCodeContent") : null;
                            Bitmap bitmap = QrCodeGenerator.createQrCode(TextUtils.isEmpty(codeContent) ?
                                    entity.getData().getInviteUrl() : codeContent);

                            //心理师
                            if (shareView != null && shareView.getId() == R.id.shareView_b2c) {
                                // Loads the avatar through the cached loader with a red rounded
                                // drawable as the placeholder.
                                ImageLoader.loadRecommendCached(getContext(), R.drawable.shape_solid_red_radius38, user.getUserIcon(), userAvatar);
                                userNameView.setText(user.getUserNickname() + "心理服务提供者");
                                // An empty signature leaves whatever text the layout already
                                // holds.
                                if (!TextUtils.isEmpty(user.getUserAutograph())) {
                                    userSignView.setText(user.getUserAutograph());
                                }
                                // The same list is both passed to the adapter and read by position
                                // inside getView.
                                List<String> teacherFiled = user.getTeacherFiled();
                                TagAdapter adapter = new TagAdapter<String>(user.getTeacherFiled()) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String o) {
                                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_filed_share, null);
                                        TextView tv = inflate.findViewById(R.id.tv_tag);
                                        tv.setText(teacherFiled.get(position));
                                        // Empty entries still get a view but hide its text. For
                                        // example, ["A", ""] yields two items, and the second is
                                        // GONE.
                                        if(TextUtils.isEmpty(o)){
                                            tv.setVisibility(View.GONE);
                                        }else {
                                            tv.setVisibility(View.VISIBLE);
                                        }
                                        return inflate;
                                    }
                                };
                                filedFlowLayout.setAdapter(adapter);
                                b2cCodeImg.setImageBitmap(bitmap);

                            } else {
                                // The c2c card only shows the QR code; no profile fields are
                                // filled on it.
                                c2cCodeImg.setImageBitmap(bitmap);
                            }


                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void onViewReady() {
        // The argument is cast unchecked to a String map; a bundle without "data" leaves extras
        // null, and the QR code then uses the invite URL.
        if (getArguments() != null && getArguments().containsKey("data")) {
            extras = (HashMap<String, String>) getArguments().getSerializable("data");
        }
        loadUserInfo();
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        b2cCodeImg = view.findViewById(R.id.codeImg_b2c);
        c2cCodeImg = view.findViewById(R.id.codeImg_c2c);
        userAvatar = view.findViewById(R.id.iv_user_img);
        userNameView = view.findViewById(R.id.tv_user_name);
        userSignView = view.findViewById(R.id.tv_user_sign);
        View shareC2CView = view.findViewById(R.id.shareView_c2c);
        View shareB2CView = view.findViewById(R.id.shareView_b2c);
        // Both flags must equal 1 for the b2c card. For example, userType 1 with orderReceive 0
        // gets the c2c card.
        int userType = UserSession.getUser().getUserType();
        int orderReceive = UserSession.getUser().getOrderReceive();
        //心理师
        if (userType == 1 && orderReceive == 1) {
            shareB2CView.setVisibility(View.VISIBLE);
            shareC2CView.setVisibility(View.GONE);
            shareView = shareB2CView;
        } else {
            shareB2CView.setVisibility(View.GONE);
            shareC2CView.setVisibility(View.VISIBLE);
            shareView = shareC2CView;
        }
        filedFlowLayout = view.findViewById(R.id.view_flow_layout);
        view.findViewById(R.id.closeImg).setOnClickListener(this);
        view.findViewById(R.id.saveImg).setOnClickListener(this);
        view.findViewById(R.id.wechatImg).setOnClickListener(this);
        view.findViewById(R.id.wechatMomentsImg).setOnClickListener(this);

        // The card fades in over 500 ms while the bottom button bar slides up from the bottom.
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        animation.setDuration(500);
        shareView.startAnimation(animation);
        View shareBottom = view.findViewById(R.id.share_bottom);
        Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        shareBottom.startAnimation(animation2);
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeImg) {
            dismissAllowingStateLoss();
        } else if (id == R.id.saveImg) {
            // Writes the card image to the pictures directory with no callback, then shows the
            // toast and closes the dialog.
            ScreenshotUtils.saveViewToPictures(shareView, null);
            ToastUtils.showShortToast(getContext(), "保存成功");
            dismissAllowingStateLoss();
        } else if (id == R.id.wechatImg) {

            // Renders the visible card into the share directory. The returned path is sent, and
            // shareBitmap holds whatever the callback has set by the time the share call runs.
            sharePath = ScreenshotUtils.saveViewToShareDir(shareView, new ScreenshotUtils.ScreenshotCallback() {
                @Override
                public void onImageSaved(String imagePath) {

                }

                @Override
                public void onBitmapCaptured(Bitmap bitmap) {
                    shareBitmap = bitmap;
                }
            });
            // The chat share takes a list, here holding only the one captured path.
            List<String> paths = new ArrayList<>();
            paths.add(sharePath);
            WeChatShareUtils.shareImagesToWeChat(getContext(), paths, shareBitmap);
        } else if (id == R.id.wechatMomentsImg) {
            sharePath = ScreenshotUtils.saveViewToShareDir(shareView, new ScreenshotUtils.ScreenshotCallback() {
                @Override
                public void onImageSaved(String imagePath) {

                }

                @Override
                public void onBitmapCaptured(Bitmap bitmap) {
                    shareBitmap = bitmap;
                }
            });
            // The Moments share takes a single path rather than a list.
            WeChatShareUtils.shareImageToWeChat(getContext(), sharePath, shareBitmap);
        }
    }
}
