/*
 * Sets AppConfig.appType for each test and reads the banners LiveData of a new
 * HomeBannerViewModel. For "psy" it pumps the main looper until the server's banners arrive and
 * expects two. For "ls" it reads the value straight away and expects an empty list. The static
 * appType is saved before each test and written back after it, so the change does not carry into
 * other tests.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import app.pickmedia.AppConfig;

/**
 * The message and mine tabs' banners: only the counselling app ("psy") asks the server for them.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeBannerViewModelTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The appType in force before the test, which stopServer writes back.
     */
    private String appType;

    @Before
    public void startServer() throws Exception {
        appType = AppConfig.appType;
    }

    @After
    public void stopServer() {
        AppConfig.appType = appType;
    }

    @Test
    public void theCounsellingAppLoadsTheBannersFromTheServer() throws Exception {
        AppConfig.appType = "psy";
        LiveData<List<HomeInfoBean.BannerListBean>> banners = new HomeBannerViewModel().getBanners();
        // At most about 5 s: 500 rounds of idling the main looper and sleeping 10 ms, ending as
        // soon as the LiveData holds a value.
        for (int i = 0; i < 500 && banners.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, banners.getValue().size());
    }

    @Test
    public void otherAppsGetNoBannersAtOnce() {
        AppConfig.appType = "ls";

        // There is no looper pumping here, so the empty list must already be the LiveData's value
        // when getBanners returns.
        assertEquals(0, new HomeBannerViewModel().getBanners().getValue().size());
    }
}
