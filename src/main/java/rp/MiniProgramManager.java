package rp;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat app id and secret, set at start, and opens WeChat mini programs.
 */
public class MiniProgramManager {

    private static MiniProgramManager instance;

    private String appId;
    private String appSecret;

    public static synchronized MiniProgramManager getInstance() {
        if (instance == null) {
            instance = new MiniProgramManager();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Asks WeChat to open the mini program with the given original id at path. Returns whether
     * WeChat took the request.
     */
    public boolean launch(Context context, String miniProgramId, String path, boolean release) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = release ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        return api.sendReq(req);
    }
}
