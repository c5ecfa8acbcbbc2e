package com.weldemex.newcuour

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import ga.PrivacyAgreement
import lp.LoginRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The application starts the app: its routes lead to the sign-in screen, and the deferred start-up work runs once the user agrees. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyktApplicationKt::class)
class SyktApplicationKtTest {

    @Test
    fun routesToSignInAndRunsTheDeferredStartOnceAgreed() {
        val app = ApplicationProvider.getApplicationContext<SyktApplicationKt>()

        ARouter.getInstance().build(LoginRoute.PATH).navigation(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.weldemex.kuozhi.cuour.module.signIn.ui.SignInActivity",
            shadowOf(app).nextStartedActivity.component!!.className)

        // Agreeing runs the deferred start-up work (push, analytics, crash, live SDK, web engine)
        // on the main thread: it must go through under the stand-ins.
        PrivacyAgreement.agree(app)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The analytics SDK finds its ZID library (asms) and a share SDK it accepts, else a thread of its own toasts.
        Thread.sleep(500)
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"))
        assertFalse(ShadowToast.showedToast("基础组件库9.3.x版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"))
    }
}
