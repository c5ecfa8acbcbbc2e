package rp;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's link to WeChat: holds the WeChat app id and secret set at start and the API object
 * registered with them, asks WeChat for sign-in and opens mini programs.
 */
public class MiniProgramManager {

    private static MiniProgramManager instance;

    private String appId;
    private String appSecret;
    private IWXAPI wxApi;

    public static synchronized MiniProgramManager getInstance() {
        if (instance == null) {
            instance = new MiniProgramManager();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Asks WeChat for a sign-in code; WeChat answers in WXEntryActivity.
     */
    public void sendAuthRequest(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = context.getPackageName();
        wxApi.sendReq(req);
    }

    /**
     * Asks WeChat to open the mini program with the given original id at path. Returns whether
     * WeChat took the request.
     */
    public boolean launch(Context context, String miniProgramId, String path, boolean release) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = release ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        return wxApi.sendReq(req);
    }
}
