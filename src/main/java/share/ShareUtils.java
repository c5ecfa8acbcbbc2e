package share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weldemex.kuozhi.R;

import java.io.File;
import java.io.FileOutputStream;

import app.util.WeChatShareUtils;
import rp.MiniProgramManager;

/**
 * Shares a course through WeChat: a poster picture to the moments, or a card that opens the app's
 * mini program at a page to a friend.
 */
public class ShareUtils {

    /**
     * Shares a picture to WeChat moments (the only platform the course posters go to).
     */
    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        WeChatShareUtils.shareImageToWeChat(activity, file.getAbsolutePath(), bitmap);
    }

    /**
     * Shares a mini-program card: title, the page path to open, the app's icon as its picture.
     */
    public static void shareMiniProgram(Activity activity, String cover, String title, String description, String path) {
        if (!WeChatShareUtils.isWeChatInstalled(activity)) {
            Toast.makeText(activity, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.userName = tf.ShareUtils.getMiniProgramId();
        mini.path = path;
        mini.webpageUrl = cover;
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        if (thumb != null) {
            msg.thumbData = WeChatShareUtils.bitmapToPngBytes(Bitmap.createScaledBitmap(thumb, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatShareUtils.createTransactionId("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        MiniProgramManager.getInstance().getWxApi().sendReq(req);
    }
}
