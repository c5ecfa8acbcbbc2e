/*
 * Downloads an image over HTTP and saves it as a JPEG in an "LS" folder under the public Downloads
 * directory, then asks the media scanner to index it and shows a toast with the outcome. saveImage
 * calls downloadBytes synchronously, so the network and file work run on the calling thread.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import logging.LogUtils;

public class BitmapSaver {
    /**
     * 获取网络图片
     */
    public static byte[] downloadBytes(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        // Only the connect timeout is set here, at 4 s.
        con.setConnectTimeout(4000);
        InputStream in = null;
        try {
            in = con.getInputStream();
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            // Copies in 2 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                bs.write(buffer, 0, len);
            }
            return bs.toByteArray();
        } finally {
            // Runs even when reading throws, so the stream is closed and the connection released
            // before the IOException reaches the caller.
            if (in != null) {
                in.close();
            }
            con.disconnect();
        }
    }


    static public void saveImage(Context context, String urlPathBitmap){
        // The empty default makes a failed download decode to null and end in the failure toast.
        byte[] data = new byte[0];
        try {
            data = downloadBytes(urlPathBitmap);
        } catch ( IOException e) {
            LogUtils.error("BitmapUtils", "获取 网络图片失败" , e);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length); // bitmap
        if (bitmap == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The millisecond timestamp keeps repeated saves from overwriting each other.
        String pictureName = "test_" + System.currentTimeMillis() + ".jpg";
        String DIRECTORY = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath() + "/LS";
        File dirFile = new File(DIRECTORY);
        if (!dirFile.exists()) {
            // mkdir creates only the last folder level and its result is not checked.
            dirFile.mkdir();
        }
        File pictureFile = new File(dirFile, pictureName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            // JPEG at quality 80; a false result means compression failed, though the file has
            // already been created.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG,
                    80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(pictureFile);
            // Scanning the new file lets gallery apps list it.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (result) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            LogUtils.error("BitmapUtils", "保存 bitmap 失败", e);
            Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
        } finally {
            // The stream may already be closed by the try block; closing a FileOutputStream again
            // has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
