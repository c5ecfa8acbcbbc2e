/*
 * Shows the user's profile screen with the avatar and nickname and lets the user replace the
 * avatar. A picked image is copied to a file, decoded, re-encoded as JPEG and Base64, and then
 * passed to ShuMeiChecker. Only a passing result forwards the raw JPEG bytes to
 * ReviseNicknamePresenter.updateAvatar; a rejection shows an in-page notice banner instead. The
 * ReviseNicknameView callback onUpdateSuccess refreshes the image, saves the new small avatar on
 * the cached user and posts event code 37. showToast and showError are overridden to show and
 * dismiss the loading dialog.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralronex.common.mediaselector.PictureSelectorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import kotlin.Unit;

import ga.UserManager;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

import app.util.ImageLoader;
import app.util.ToastUtils;

import ui.loading.LoadingDialog;

import app.pickmedia.PickMediaUtil;

import contract.ReviseNicknameView;

import presenters.ReviseNicknamePresenter;

import shumei.ShuMeiChecker;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

@Route(path = "/weldemex/mine_info")
public class MineInfoActivity extends BaseToolbarActivity<ReviseNicknamePresenter> implements View.OnClickListener, ReviseNicknameView {

    public LinearLayout llAvatar;

    public LinearLayout llNickname;

    public RoundedImageView ivAvatar;

    public ImageView toolbarBack;
    public LoadingDialog loadingDialog;

    public TextView tvNickname;

    /**
     * Notice banner, hidden by its close icon or by a passing check. It is shown with rejection
     * text when an avatar fails the check or on event 371.
     */
    public LinearLayout rlNews;

    public TextView tvNewsTitle;

    public ImageView ivNewsIcon;

    @Override
    public int getLayoutId() {
        return R.layout.kt_activity_user_info;
    }

    @Override
    public void initView() {
        llAvatar = findViewById(R.id.ll_avatar);
        llNickname = findViewById(R.id.ll_nickname);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        loadingDialog = LoadingDialog.create(activity);
        toolbarBack = findViewById(R.id.toolbar_back);
        rlNews = findViewById(R.id.rl_news);
        tvNewsTitle = findViewById(R.id.tv_title_news);
        ivNewsIcon = findViewById(R.id.iv_news_icon);

        llAvatar.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        ivNewsIcon.setOnClickListener(this);
        // Initial avatar and nickname are read from the user cached in UserManager.
        ImageLoader.load(context, R.drawable.icon_mine_def_avatar, UserManager.INSTANCE.getUser().getSmallAvatar(), ivAvatar);
        tvNickname.setText(UserManager.INSTANCE.getUser().getNickname());
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        } else if (v.getId() == R.id.ll_avatar) {
            selectAvatar();
        } else if (v.getId() == R.id.ll_nickname) {
            ARouter.getInstance().build("/weldemex/mine_info/revise_nickname").navigation();
        } else if (v.getId() == R.id.iv_news_icon) {
            rlNews.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public ReviseNicknamePresenter createPresenter() {
        return new ReviseNicknamePresenter(this);
    }

    @Override
    public void onUpdateSuccess(BaseEntity<UserBean> baseResult) {
        ToastUtils.show(context, getString(R.string.update_success));
        // The image is reloaded from the response URL, not the local file. The cached user is
        // updated and saved only if one exists, and then event 37 is posted; onReceiveMessage
        // handles that same code by reloading avatar and nickname from UserManager.
        ImageLoader.load(context, R.drawable.icon_mine_def_avatar, baseResult.getData().getSmallAvatar(), ivAvatar);
        UserBean userBean = UserManager.INSTANCE.getUser();
        if (userBean != null) {
            userBean.setSmallAvatar(baseResult.getData().getSmallAvatar());
            UserManager.INSTANCE.saveUser(userBean);
        }

        EventBus.getDefault().post(new EventMessage<>(37));
    }

    @Override
    public void showToast(String msg) {
        // Besides the base toast, this shows the loading dialog. uploadAvatar calls it with an
        // empty message to start the spinner, and showError is the matching call that dismisses
        // it.
        super.showToast(msg);
        loadingDialog.show();
    }

    private void selectAvatar() {
        PictureSelectorActivity.Companion.launchWithCrop(this, 300, 300, uris -> onImagesSelected(uris));
    }

    public final Unit onImagesSelected(Uri[] uris) {
        // Only the first selected Uri is uploaded. A null or empty selection does nothing and
        // never shows the loading dialog. A FileNotFoundException from uploadAvatar dismisses the
        // dialog and toasts the failure.
        try {
            if (uris != null && uris.length > 0) {
                uploadAvatar(uris[0]);
            }
        } catch (FileNotFoundException e) {
            loadingDialog.dismiss();
            ToastUtils.show(context, "头像修改失败");
            e.printStackTrace();
        }
        return null;
    }

    public final void uploadAvatar(final Uri uri) throws FileNotFoundException {
        showToast("");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap icon = BitmapFactory.decodeFile(PickMediaUtil.Companion.copyUriToFile(this, uri).getAbsolutePath());
        // A file that cannot be decoded into a bitmap ends the upload via showError, which
        // dismisses the dialog opened just above.
        if (icon == null) {
            showError("");
            return;
        }
        icon.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩位图
        // The same full-quality JPEG bytes are Base64-encoded for the check and sent unencoded to
        // the presenter.
        final byte[] bytes = baos.toByteArray();
        String base64Content = Base64.encodeToString(bytes, Base64.DEFAULT);

        //  调用sdk进行内容检测
        ShuMeiChecker checker = ShuMeiChecker.getInstance();
        checker.setContent(base64Content);
        checker.check(new ShuMeiChecker.ShuMeiCheckCallback() {
                    @Override
                    public void onResult(ShuMeiResponseBean shuMeiBean) {
                        // Code 1100 with risk level PASS is the only path that uploads. It returns
                        // before showError, so the loading dialog stays shown after the upload
                        // starts. A non-PASS level shows the rejection banner, and any other code
                        // toasts a failure; both paths then dismiss the dialog.
                        if (shuMeiBean.getCode().equals(1100)) {
                            // 通过检测
                            if (shuMeiBean.getRiskLevel().equals("PASS")) {
                                presenter.updateAvatar(UserManager.INSTANCE.getToken(), bytes);
                                rlNews.setVisibility(View.GONE);
                                return;
                            } else {
                                rlNews.setVisibility(View.VISIBLE);
                                tvNewsTitle.setText("您新设置的图像不合符规定，已保持原状");
                            }
                        } else {
                            ToastUtils.show(MineInfoActivity.this.context, "头像修改失败");
                        }
                        MineInfoActivity.this.showError("");
                    }

                    @Override
                    public void onError() {
                        // Check errors dismiss the dialog and show the same failure toast.
                        MineInfoActivity.this.showError("");
                        ToastUtils.show(MineInfoActivity.this.context, "头像修改失败");
                    }
                });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        loadingDialog.dismiss();
    }

    @Override
    public void showToast4(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Code 37 reloads avatar and nickname from the cached user, and 371 shows the banner with
        // the nickname-rejection text. After the base handling, other codes are ignored here.
        switch (message.getCode()) {
            case 37:
                ImageLoader.load(context, R.drawable.icon_mine_def_avatar, UserManager.INSTANCE.getUser().getSmallAvatar(), ivAvatar);
                tvNickname.setText(UserManager.INSTANCE.getUser().getNickname());
                break;
            case 371:
                rlNews.setVisibility(View.VISIBLE);
                tvNewsTitle.setText("您新设置的昵称不合符规定，已保持原状");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Each overridden lifecycle method calls the lifecycle manager before and after its super
        // call, so the manager's hooks wrap every base step.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, bundle);
        super.onCreate(bundle);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, bundle);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
