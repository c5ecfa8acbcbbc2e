/*
 * Robolectric test of RtcEngine's single engine per process. A null context gives no engine; once
 * an engine exists, create returns it whatever appId is passed; destroy drops it, so the next
 * create builds a new one. The test also checks CreateRendererView for a real context and for
 * null.
 */
package org.jaltavia.io.agora.rtc

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RtcEngineTest {

    @Test
    fun oneEngineServesTheProcessUntilItIsDestroyed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val handler = object : IRtcEngineEventHandler() {}
        assertNull(RtcEngine.create(null, "app", handler))
        val engine = RtcEngine.create(app, "app", handler)
        // A second create with a different appId returns the cached engine, so the appId is not
        // used while an engine exists.
        assertSame(engine, RtcEngine.create(app, "other", handler))
        RtcEngine.destroy()
        // After destroy, create builds a different instance.
        assertNotSame(engine, RtcEngine.create(app, "app", handler))
        // The engine is destroyed again so that no instance carries over to other tests.
        RtcEngine.destroy()
        assertEquals(View.VISIBLE, RtcEngine.CreateRendererView(app)!!.visibility)
        assertNull(RtcEngine.CreateRendererView(null))
    }
}
