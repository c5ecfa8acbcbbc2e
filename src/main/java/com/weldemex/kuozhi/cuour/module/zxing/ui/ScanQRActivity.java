/*
 * Runs a scanner screen: the camera opens once the preview surface exists and camera permission is
 * held, and each preview frame goes to the zxing QR reader. The first frame that yields text sets
 * lookingUp and sends the text to the presenter, whose answer comes back in showZXingQuestion.
 * From there the screen either fetches a video address, opens a question page or reports an error.
 * showError clears lookingUp so scanning resumes, while each successful path navigates and
 * finishes the screen; the camera is released when the surface goes and again on destroy.
 */
package com.weldemex.kuozhi.cuour.module.zxing.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.ZXingQuestionBean;

import java.util.HashMap;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import zxing.presenter.ZXingQuestionPresenter;
import zxing.view.ZXingQuestionView;

/**
 * 扫一扫: the camera's preview frames are read for a QR code (zxing); the code's question is looked
 * up (ZXingQuestionPresenter) and opened: a question with a video plays it
 * (/weldemex/exam/parsevideo, its address from getQuestionVideoUrl), a question page opens in
 * /weldemex/webview/qr_video. A code that stands for nothing is told and scanning goes on.
 */
@Route(path = "/weldemex/zxing/scanQR")
public class ScanQRActivity extends BaseToolbarActivity<ZXingQuestionPresenter>
        implements ZXingQuestionView, SurfaceHolder.Callback, Camera.PreviewCallback {
    public SurfaceView previewView;
    /**
     * Null whenever no camera is held; openCamera and releaseCamera test it so repeated calls do
     * nothing.
     */
    public Camera camera;
    /** A code is being looked up: later frames are not read. */
    public boolean lookingUp;
    /**
     * One reader serves every frame; decode resets it after each attempt, found or not.
     */
    public final QRCodeReader reader = new QRCodeReader();

    @Override
    public ZXingQuestionPresenter createPresenter() {
        return new ZXingQuestionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    public void initView() {
        setTitle2("扫一扫");
        previewView = findViewById(R.id.surface_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
        // Without the permission a request is made here and the camera opens in the result
        // callback; with it, surfaceCreated opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since the camera is the only permission asked for; an
        // empty result counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If surfaceCreated ran before the grant it found no permission, so the camera is
            // opened here.
            openCamera(previewView.getHolder());
        } else {
            ToastUtils.show(context, "请允许使用相机后扫码");
        }
    }

    public final void openCamera(SurfaceHolder holder) {
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // A failure in opening, attaching the display or starting the preview releases
            // whatever was opened, leaving camera null so a later surfaceCreated can try again.
            releaseCamera();
            ToastUtils.show(context, "无法打开相机");
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing so no frame reaches a released
            // camera; setting the field to null lets openCamera open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // If the surface is created again, surfaceCreated reopens the camera.
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving while a lookup runs; they are dropped until showError clears the
        // flag or the screen finishes.
        if (lookingUp) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code = decode(data, size.width, size.height);
        if (!TextUtils.isEmpty(code)) {
            // The flag is set before the request so frames decoded meanwhile cannot start a second
            // lookup.
            lookingUp = true;
            presenter.loadQuestion(code);
        }
    }

    /** The QR code in a preview frame (its luminance plane first, as the camera gives it), or null. */
    public final String decode(byte[] frame, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // A frame without a readable code gives null, and onPreviewFrame waits for the next
            // frame.
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void showZXingQuestion(ZXingQuestionBean question) {
        // A null answer and an answer without data both end in showError, the latter with the
        // server's msg.
        ZXingQuestionBean.DataBean data = question == null ? null : question.getData();
        if (data == null) {
            showError(question == null ? null : question.getMsg());
        } else if (!TextUtils.isEmpty(data.getMediaId())) {
            loadQuestionVideo(data.getMediaId());
        } else if (!TextUtils.isEmpty(data.getUrl())) {
            ARouter.getInstance().build("/weldemex/webview/qr_video")
                    .withString("url", data.getUrl())
                    .withString("title", data.getTitle())
                    .withInt("classRoomId", data.getClassroomId())
                    .navigation(activity);
            finish();
        } else {
            // Data with neither a media id nor a url counts as not found.
            showError(question.getMsg());
        }
    }

    public final void loadQuestionVideo(String mediaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaId", mediaId);
        // lookingUp stays set while the address is fetched, so no other code is scanned meanwhile;
        // the request runs on an io thread and its answer is handled on the main thread.
        ApiClient.getInstance().createDefaultService(ApiService.class)
                .getQuestionVideoUrl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<QRCodeVideoUrlBean>() {
                    @Override
                    public void onError(ApiError error) {
                        showError("视频地址错误");
                    }

                    @Override
                    public void onSuccess(QRCodeVideoUrlBean response) {
                        if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getVideoUri())) {
                            showError("视频地址错误");
                            return;
                        }
                        ARouter.getInstance().build("/weldemex/exam/parsevideo")
                                .withString("video_id", mediaId)
                                .withString("video_url", response.getData().getVideoUri())
                                .navigation(activity);
                        finish();
                    }
                });
    }

    /** The lookup failed or found nothing: it is told, and the next frames are read again. */
    @Override
    public void showError(String msg) {
        // A null or empty msg shows the default not-recognized text.
        ToastUtils.show(context, TextUtils.isEmpty(msg) ? "未识别到题目" : msg);
        lookingUp = false;
    }

    @Override
    public void onDestroy() {
        // With camera already null after surfaceDestroyed, this call does nothing.
        releaseCamera();
        super.onDestroy();
    }
}
