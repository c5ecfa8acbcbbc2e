package com.weldemex.kuozhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.commonlib.bean.UserBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.endpoint.ApiUrls;
import app.env.EnvConfig;
import app.pickmedia.AppConfig;
import app.util.ClickGuard;
import app.util2.ClickThrottle;
import app.util.ToastUtils;
import app.util.UserSession;
import ga.UserManager;
import server.ReplacementServer;
import util.ClickUtils;

/**
 * What the screen tests share: the replacement server (seed stubs/server/seed.json) that the
 * app is pointed at, the app's config and environment, ARouter where a screen navigates, a signed-in user where the
 * screen needs one; after the test the user is signed out (both sessions) and the server stopped.
 */
public final class KuozhiServer extends ExternalResource {

    public final Application app = ApplicationProvider.getApplicationContext();
    private boolean router;

    /** Also starts ARouter with the app's routes. */
    public KuozhiServer withRouter() {
        router = true;
        return this;
    }

    @Override
    protected void before() throws Exception {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        resetTapGuards();
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
        EnvConfig.INSTANCE.init(app, false);
        if (router) {
            ARouterTestHost.init(app);
        }
    }

    @Override
    protected void after() {
        UserManager.INSTANCE.logout();
        UserSession.clearUserData(app);
        ReplacementServer.stop();
        ApiUrls.serverUrl = null;
        resetEventBus();
    }

    /**
     * Screens that a test leaves open stay registered with the app's default EventBus (a static),
     * and would take a later test's events: the next test starts with a new default bus.
     */
    public static void resetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's tap guards keep the last tap's clock time in statics, while Robolectric's clock
     * starts again for each test: a tap of an earlier test would make this test's first tap a repeat.
     */
    public static void resetTapGuards() throws ReflectiveOperationException {
        Field guard = ClickGuard.class.getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.setLong(ClickGuard.getInstance(), 0);
        Field utils = ClickUtils.class.getDeclaredField("lastClickTime");
        utils.setAccessible(true);
        utils.setLong(null, 0);
        Field throttle = ClickThrottle.class.getDeclaredField("lastCheckMillis");
        throttle.setAccessible(true);
        throttle.setLong(ClickThrottle.getInstance(), 0);
    }

    /** Signs in the seed's user given as the app's user JSON (id, token, pureMobile ...). */
    public void signIn(String userJson) {
        UserManager.INSTANCE.saveUser(new Gson().fromJson(userJson, UserBean.class));
    }

    /** Starts the server again on its port (the app keeps its address), with the change made to the seed's data. */
    public void reseed(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed.getAsJsonObject("data"));
        ReplacementServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)),
                URI.create(ReplacementServer.url()).getPort());
    }

    /** Runs the main looper until done holds (at most ten seconds). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Solves the slider captcha: asks the server for its page and reports the ticket it issued. */
    public static void solveCaptcha(com.ralronex.common.verification.VerificationCodeDialog dialog) throws java.io.IOException {
        String page;
        try (java.io.InputStream in = URI.create(ReplacementServer.url() + "templates/slider.html").toURL().openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("onVerifyResult\\('([^']*)', '([^']*)'").matcher(page);
        dialog.notifyResult(m.find() ? m.group(1) : "", m.group(2));
    }

    /** The text of the latest toast: the app's toasts show their text in a custom view (tv_toast). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
