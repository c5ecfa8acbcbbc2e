/*
 * Renders a View into an ARGB_8888 bitmap and writes it as a PNG named by the current time in
 * milliseconds. The file goes either to an app-specific shareData folder or to the public Pictures
 * folder, and the media scanner is then asked to index it. An optional ScreenshotCallback gets the
 * bitmap before the write and the path, or null, afterwards.
 */
package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ScreenshotUtils {

    public static Bitmap captureView(View v) {
        // Uses the view's current laid-out size; a view not yet measured has zero width or height,
        // which Bitmap.createBitmap rejects with an exception.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    public static String saveViewToShareDir(View key, ScreenshotCallback callback) {
        key.setDrawingCacheEnabled(true);
        key.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Bitmap bitmap = captureView(key);
        if (callback != null)
            callback.onBitmapCaptured(bitmap);
        FileOutputStream fos = null;
        String imagePath = null;
        try {
            String fileDirName = key.getContext().getExternalFilesDir(null) + "/shareData/";
            File dir = new File(fileDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, Calendar.getInstance().getTimeInMillis() + ".png");
            fos = new FileOutputStream(file);
            // The path is recorded as soon as the stream opens, so if compressing or flushing
            // fails later the returned path still names that partly written file; it is null only
            // when an exception comes before the stream opens.
            imagePath = file.getAbsolutePath();
            // PNG is lossless, so the quality value 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            // 通知媒体库扫描新文件
            key.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fos!= null){
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        key.destroyDrawingCache();
        if (callback != null){
            callback.onImageSaved(imagePath);
        }
        return imagePath;
    }

    public static String saveViewToPictures(View key, ScreenshotCallback callback) {
        key.setDrawingCacheEnabled(true);
        key.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Bitmap bitmap = captureView(key);
        if (callback != null)
            callback.onBitmapCaptured(bitmap);

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists; any real failure surfaces when the
        // stream fails to open.
        dir.mkdirs();

        File file = new File(dir, Calendar.getInstance().getTimeInMillis() + ".png");
        String imagePath = null;
        try (FileOutputStream fos = new FileOutputStream(file);) {
            imagePath = file.getAbsolutePath();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            // 通知媒体库扫描新文件
            key.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        key.destroyDrawingCache();
        if (callback != null)
            callback.onImageSaved(imagePath);

        return imagePath;
    }


    public interface ScreenshotCallback {
        void onBitmapCaptured(Bitmap bitmap);
        void onImageSaved(String imagePath);
    }

}
