package tf

import android.app.Activity
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.umeng.socialize.bean.SHARE_MEDIA
import rp.MiniProgramManager

/**
 * Share settings: the WeChat mini program that shared cards open; sharing a picture or a mini
 * program card to WeChat (through the WeChat API the app registered at start).
 */
object ShareUtils {

    private var miniProgramId: String? = null

    @JvmStatic
    fun setMiniProgramId(id: String) {
        miniProgramId = id
    }

    @JvmStatic
    fun getMiniProgramId(): String? = miniProgramId

    /** Sends the picture to WeChat: to the moments for WEIXIN_CIRCLE, else to a chat. Returns whether WeChat took it. */
    @JvmStatic
    fun shareImage(activity: Activity, bitmap: Bitmap, media: SHARE_MEDIA): Boolean {
        val message = WXMediaMessage(WXImageObject(bitmap))
        return send(message, if (media == SHARE_MEDIA.WEIXIN_CIRCLE) SendMessageToWX.Req.WXSceneTimeline
        else SendMessageToWX.Req.WXSceneSession)
    }

    /**
     * Sends a card of the app's mini program opening path to a WeChat chat. The picture is a link;
     * WeChat takes only picture bytes for the card, so the card shows the mini program's own icon.
     */
    @JvmStatic
    fun shareWxMiniProgram(activity: Activity, picture: String?, title: String?, description: String?, path: String): Boolean {
        val program = WXMiniProgramObject()
        program.userName = miniProgramId
        program.path = path
        val message = WXMediaMessage(program)
        message.title = title
        message.description = description
        return send(message, SendMessageToWX.Req.WXSceneSession)
    }

    private fun send(message: WXMediaMessage, scene: Int): Boolean {
        val api = MiniProgramManager.getInstance().wxApi ?: return false
        val req = SendMessageToWX.Req()
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        return api.sendReq(req)
    }
}
