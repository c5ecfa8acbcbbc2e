/*
 * Shares images and web pages to WeChat through its open SDK. Each share method first checks that
 * the WeChat package is installed. It then wraps an image or webpage object in a WXMediaMessage
 * and attaches a thumbnail scaled to 150 pixels wide and encoded as PNG bytes by bitmapToPngBytes.
 * The request is tagged with a timestamp transaction id from createTransactionId and sent through
 * the IWXAPI held by MiniProgramManager. Image files reach WeChat as FileProvider content Uris
 * that getFileUri grants read access to.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralronex.baselib.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rp.MiniProgramManager;

/**
 * 微信分享
 */
public class WeChatShareUtils {
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compression, and the bitmap must not be used again once
            // needRecycle is true.
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and any exception is only printed.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the type followed by the current epoch milliseconds, for example "img" and then the
     * millisecond digits. With a null type it returns just the digits.
     */
    public static String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    public static Uri getFileUri(Context context, File file) {
        // Returns null when the file is null or missing.
        if (file == null || !file.exists()) return null;
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared in the manifest. getUriForFile throws IllegalArgumentException for files
        // outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        //给目标应用一个临时授权
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    /**
     * 是否安装微信
     *
     * @return true：已安装微信
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pManager = context.getPackageManager();
            // A missing package throws NameNotFoundException, which is caught, leaves packageInfo
            // null and makes the method return false.
            packageInfo = pManager.getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 分享多张图片
     */
    public static void shareImagesToWeChat(Context context, List<String> imagePathList, Bitmap mBitmap) {
        if (!isWeChatInstalled(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Uri> uriList = new ArrayList<>();
        for (String imagePath : imagePathList) {
            File file = new File(imagePath);
            if (file.exists()) {
                // Only paths whose files exist are collected.
                uriList.add(getFileUri(context, file));
            }
        }
        if (uriList.size() == 0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = MiniProgramManager.getInstance().getWxApi();
        WXImageObject imgObj = new WXImageObject();
        // All existing files are turned into Uris, but only the first one is set on the image
        // object.
        imgObj.setImagePath(uriList.get(0).toString());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The width is fixed at 150 and the height keeps the aspect ratio. For example, a 1000x600
        // bitmap gives (int)(0.6 × 150) = 90.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(mBitmap, 150, (int) (1f * mBitmap.getHeight() / mBitmap.getWidth() * 150), true);
        // When scaling produced a new bitmap, the caller's bitmap is recycled here. Otherwise it
        // is the thumbnail and gets recycled by bitmapToPngBytes, so either way the caller's
        // bitmap is unusable afterwards.
        if (thumbBitmap != mBitmap) mBitmap.recycle();
        msg.thumbData = bitmapToPngBytes(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        // Sends to a chat session. The single-image method below sends to the timeline instead.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }



    /**
     * 分享单张图片
     */
    public static void shareImageToWeChat(Context context, String imagePath, Bitmap mBitmap) {
        if (!isWeChatInstalled(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = getFileUri(context, file);
        IWXAPI api = MiniProgramManager.getInstance().getWxApi();
        WXImageObject imgObj = new WXImageObject();
        // uri can be null only when the file is missing, which the check above already rules out.
        if (uri != null) {
            imgObj.setImagePath(uri.toString());
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(mBitmap, 150, (int) (1f * mBitmap.getHeight() / mBitmap.getWidth() * 150), true);
        // Same recycling rule as in shareImagesToWeChat.
        if (thumbBitmap != mBitmap) mBitmap.recycle();
        msg.thumbData = bitmapToPngBytes(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享网页到微信
     *
     * @param context  上下文
     * @param title    分享标题
     * @param desc     分享的描述
     * @param webLink  分享的链接地址
     * @param bitmap   本地图片
     * @param wxShareScene 分享到朋友圈还是好友
     */
    public static void shareWebpageToWeChat(Context context, String title, String desc, String webLink, Bitmap bitmap, int wxShareScene) {
        if (!isWeChatInstalled(context)) {
            //分享的渠道没有安装
            ToastUtils.showShortToast(context, "您没有安装微信");
            return;
        }
        IWXAPI api = MiniProgramManager.getInstance().getWxApi();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = null;
        // Without a bitmap, the launcher icon is decoded and used as the thumbnail.
        if (bitmap == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {
            thumb = bitmap;
        }
        // The thumbnail is forced to 150x150 regardless of the source's aspect ratio.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        // Only the scaled copy is recycled. A caller's bitmap is recycled here only if scaling
        // returned the same instance, which happens when it is already 150x150.
        msg.thumbData = bitmapToPngBytes(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        //wxShareScene  分享目标场景
        //WXSceneSession 分享到好友会话，WXSceneTimeline 分享到朋友圈，WXSceneFavorite 分享到微信收藏
        req.scene = wxShareScene;
        api.sendReq(req);
    }
}
