/*
 * Opens the Android system photo picker and returns the chosen images as file paths through the
 * callback held in ImageCropProxy. launch starts the activity with an orientation extra, onCreate
 * builds the picker intent and starts it once, and onActivityResult wraps each returned URI in a
 * PhotoInfo and passes the list to that callback. After handling a picker result, the activity
 * finishes and clears the proxy's function config, callback and theme config, so they must be set
 * again before the next launch. Each lifecycle override wraps its super call in pre and post
 * notifications to a lifecycle monitor singleton.
 */
package com.baijiahulian.common.cropperv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiahulian.common.cropperv2.utils.FileUtil;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;

/**
 * 安卓13以上用新的系统相册api
 */
public class PhotoSelectActivityV33 extends AppCompatActivity {
    /**
     * Selects how onActivityResult reads the result: the single-select code reads data.getData(),
     * and the multi-select code reads data.getClipData().
     */
    private static final int PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE = 10010;
    private static final int PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE = 10011;

    /**
     * Only an orientation of 0 forces landscape; no result comes back to the caller, because
     * results are delivered through the proxy callback.
     */
    public static void launch(Context context,int requestedOrientation){
        Intent intent = new Intent(context,PhotoSelectActivityV33.class);
        intent.putExtra("orientation",requestedOrientation);
        context.startActivity(intent);

    }

    /**
     * Results for other request codes are ignored and leave the activity open. A non-OK result,
     * such as a cancel, is reported as a failure. An OK result with no callback or no data reports
     * nothing, but still finishes the activity and clears the proxy state.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BJCommonImageCropHelper.OnHandlerResultCallback callback = ImageCropProxy.getCallback();
        if (requestCode == PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE|| requestCode == PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                PhotoInfo photoInfo = null;
                if (callback != null && data != null) {
                    ArrayList<PhotoInfo> result = new ArrayList<>();
                    if(requestCode == PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE){
                        Uri uri = data.getData();
                        photoInfo = new PhotoInfo();
                        // The URI is rebuilt from its string form before FileUtil.getPath resolves
                        // it to a path.
                        photoInfo.setPhotoPath(FileUtil.getPath(this, Uri.parse(uri.toString())));
                        result.add(photoInfo);
                    }else {
                        // Each clip item becomes one PhotoInfo, kept in the order the picker
                        // returns them.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath(FileUtil.getPath(this, Uri.parse(data.getClipData().getItemAt(i).getUri().toString())));
                            result.add(photoInfo);
                        }
                    }
                    callback.onHandlerSuccess(result);
                }
            } else {
                if (callback != null) {
                    callback.onHandlerFailure(this.getString(R.string.common_crop_photo_list_empty));
                }
            }
            // Clearing runs after the callback has been invoked, so the callback can still read
            // the config while it handles the result.
            finish();
            ImageCropProxy.setFunctionConfig(null);
            ImageCropProxy.setCallback(null);
            ImageCropProxy.setThemeConfig(null);
        }
    }

    @RequiresApi
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, so only an explicit 0 switches to landscape.
        int requestedOrientation = getIntent().getIntExtra("orientation",1);
        if (requestedOrientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        pickIntent.setType("image/*");
        // For example, a max size of 9 caps the picker at 9 images and selects the multi-select
        // code. A max size of 1, or no config at all, gives a single-select picker that is read
        // through getData.
        if(ImageCropProxy.getFunctionConfig()!=null&&ImageCropProxy.getFunctionConfig().getMaxSize()>1){
            pickIntent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, ImageCropProxy.getFunctionConfig().getMaxSize());
        }

        // The picker is started only on first creation, so recreating the activity does not open a
        // second picker.
        if (savedInstanceState == null) {
            ActivityCompat.startActivityForResult(
                    this,
                    pickIntent,
                    (ImageCropProxy.getFunctionConfig()!=null&&ImageCropProxy.getFunctionConfig().getMaxSize()>1)?PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE:PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE,
                    null
            );
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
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
