/*
 * Receives the bitmap that WebViewActivity loads through Glide for a long-pressed image and writes
 * it to the shared image collection. It then shows a success toast through the host activity's
 * context, but only when the write returns without error.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;

import app.util.ToastUtils;

import target.BitmapTarget;

import transition.GlideTransition;

public class SaveImageTarget extends BitmapTarget<Bitmap> {
    /**
     * Host activity; supplies the ContentResolver for the write and the context for the toast.
     */
    public final WebViewActivity webViewActivity;
    
    public SaveImageTarget(WebViewActivity webViewActivity) {
        super();
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideTransition<? super Bitmap> transition) {
        // From Android Q the image is inserted through MediaStore under Pictures/Ralronex, named
        // with the current time in milliseconds, and written as JPEG at quality 90.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Ralronex");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
                Uri uri = webViewActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null Uri means the MediaStore row could not be created; the method returns
                // without any toast.
                if (uri == null) {
                    return;
                }
                // try-with-resources closes the stream even if compress throws.
                try (OutputStream outputStream = webViewActivity.getContentResolver().openOutputStream(uri, "rw")) {
                    resource.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException e) {
                // An IOException is printed and the method returns, so the success toast is
                // skipped.
                e.printStackTrace();
                return;
            }
        } else {
            // Before Android Q the platform insertImage helper names the entry with the current
            // milliseconds plus "_sykt" and returns null on failure, which also skips the toast.
            if (MediaStore.Images.Media.insertImage(webViewActivity.getContentResolver(), resource,
                    System.currentTimeMillis() + "_sykt", "description") == null) {
                return;
            }
        }
        ToastUtils.show(WebViewActivity.getHostContext(webViewActivity), "保存成功");
    }
}
