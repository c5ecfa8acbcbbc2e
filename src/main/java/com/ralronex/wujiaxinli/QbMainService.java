package com.ralronex.wujiaxinli;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.common.provider.service.IQBMainProvider;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCallerService;

import app.callback.ResultCallback;
import app.net.url.ServerUrls;
import app.pickmedia.AppConfig;
import player.MusicPlayerManager;
import valrelin.TrtcCallHelper;

/**
 * The listening module's service, looked up through ARouter (app.servicebridge.QbMainBridge):
 * opens its web pages and message centre, and stops its audio and call services at logout.
 */
@Route(path = "/main/service/qbmain")
public class QbMainService implements IQBMainProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /** The basic-info screen's "查看规范" calls it (router.PageRouter): the behaviour specification, as about-us opens it. */
    @Override
    public void openInfoSpecification(Context context) {
        ARouter.getInstance().build("/wujia/jswebview")
                .withBoolean("show_title", false)
                .withString("title", context.getString(R.string.behavioral_protocol_raw))
                .withString("url", ServerUrls.getAppUrl("/cashback/agreementBehaviorSpecification?hasRead=1")).navigation(context);
    }

    @Override
    public void openWebPage(Context context, String url) {
        ARouter.getInstance().build("/wujia/jswebview").withString("url", url).navigation(context);
    }

    /** Stops the meditation audio and the voice-call services. */
    @Override
    public void closeMusicService() {
        MusicPlayerManager.getInstance().release();
        Context app = context != null ? context : AppConfig.getAppContext();
        for (Class<?> service : new Class<?>[]{ConfiderCalledService.class, ListenerCalledService.class,
                SupervisonCalledService.class, ConfiderCallerService.class, ListenerCallerService.class,
                SupervisonCallerService.class}) {
            app.stopService(new Intent(app, service));
        }
    }

    @Override
    public void logoutTRTCManager() {
        TrtcCallHelper.logoutWithNotice();
    }

    @Override
    public void startLearnMessageCenter(Context context) {
        ARouter.getInstance().build("/wujia/message/mainmessage").navigation(context);
    }

    /** Nothing in the app calls it, and the server gives no unread-report call to ask. */
    @Override
    public void checkUnReadWeekReport(int successPlanId, ResultCallback<String> callback) {
    }
}
