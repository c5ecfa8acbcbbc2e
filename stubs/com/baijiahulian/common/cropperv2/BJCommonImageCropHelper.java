// Stand-in for the baijiahulian image cropper library's BJCommonImageCropHelper (not served): opens
// the album picker screen (PhotoSelectActivityV33, the system photo picker) for one picture and hands
// the picked photos, or the failure, to the callback.
package com.baijiahulian.common.cropperv2;

import android.app.Activity;
import android.content.Intent;

import com.baijiahulian.common.cropperv2.model.PhotoInfo;

import java.util.List;

public class BJCommonImageCropHelper {

    public enum PhotoCropType { None, Freedom, Square }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(List<PhotoInfo> list);

        void onHandlerFailure(String msg);
    }

    public static void openImageSingleAblum(Activity activity, PhotoCropType cropType, ThemeConfig themeConfig,
                                            OnHandlerResultCallback callback) {
        if (activity == null) {
            return;
        }
        ImageCropProxy.setCallback(callback);
        ImageCropProxy.setThemeConfig(themeConfig);
        Intent intent = new Intent().setClassName(activity, "com.baijiahulian.common.cropperv2.PhotoSelectActivityV33");
        intent.putExtra("orientation", themeConfig == null ? 1 : themeConfig.screenOrientation);
        activity.startActivity(intent);
    }
}
