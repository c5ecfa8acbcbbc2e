package com.ralronex.wujiaxinli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.weldemex.kuozhi.ARouterTestHost;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.endpoint.ApiUrls;
import app.env.EnvConfig;
import app.pickmedia.AppConfig;
import app.util.ToastUtils;
import app.util.UserSession;
import server.ReplacementServer;

/**
 * What the wujiaxinli screen tests share: the replacement server, ARouter, a signed-in seed
 * user, opening a screen by its path, and waiting for the server's answer.
 */
public final class WujiaServerHost {

    private WujiaServerHost() {
    }

    public static void start(Application app) throws Exception {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        com.weldemex.kuozhi.KuozhiServer.resetTapGuards();
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
        EnvConfig.INSTANCE.init(app, false);
        ARouterTestHost.init(app);
    }

    public static void stop(Application app) {
        ReplacementServer.stop();
        ApiUrls.serverUrl = null;
        UserSession.clearUserData(app);
        com.weldemex.kuozhi.KuozhiServer.resetEventBus();
    }

    /** Signs in seed user 1 (a user who takes orders), as the sign-in screen leaves it. */
    public static void signInUserOne(Application app) {
        UserSession.setToken("token-user-1");
        UserSession.saveUser(app, new Gson().fromJson("{\"userId\":1,\"userType\":1,\"orderReceive\":1,"
                + "\"mobile\":\"13800000001\",\"userNickname\":\"学员一\"}", UserBean.class));
    }

    /**
     * Signs in seed user 1 with the IM and call accounts that the server issued for them (the
     * seed's imUser/imToken, huanxinImUser/huanxinToken), and signs those in as the main screen does.
     */
    public static void signInUserOneWithIm(Application app) {
        signInUserOne(app);
        UserBean user = UserSession.getUser();
        user.setImUser("im-user-1");
        user.setImToken("imToken 1");
        user.setHuanxinImUser("huanxinImUser 1");
        user.setHuanxinToken("huanxinToken 1");
        UserSession.saveUser(app, user);
        valrelin.TrtcCallHelper.loginIm(app);
    }

    /** Signs in seed user 2 (the listener), as the sign-in screen leaves it. */
    public static void signInUserTwo(Application app) {
        UserSession.setToken("token-user-2");
        UserSession.saveUser(app, new Gson().fromJson("{\"userId\":2,\"userType\":1}", UserBean.class));
    }

    /** Navigates to the path as the app does and starts the activity that ARouter asked for. */
    public static <T extends Activity> T open(Application app, String path, Class<T> type) {
        return open(app, ARouter.getInstance().build(path), type);
    }

    /** Navigates with the postcard (its path and extras) and starts the activity ARouter asked for. */
    public static <T extends Activity> T open(Application app, Postcard postcard, Class<T> type) {
        String path = postcard.getPath();
        postcard.navigation(app);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(path + " did not start " + type.getName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (the server answers on another thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order the server made last. */
    public static JsonObject lastOrder() {
        try {
            Field current = ReplacementServer.class.getDeclaredField("current");
            current.setAccessible(true);
            Field db = ReplacementServer.class.getDeclaredField("db");
            db.setAccessible(true);
            JsonArray orders = ((JsonObject) db.get(current.get(null))).getAsJsonArray("orders");
            return orders.get(orders.size() - 1).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
