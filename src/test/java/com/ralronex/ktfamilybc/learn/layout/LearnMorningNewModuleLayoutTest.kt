/*
 * Exercises LearnMorningNewModuleLayout on its own, without a fragment. module() places a fresh
 * layout in an AppCompat activity. plan() builds a MorningInfo with one DayInfo, whose first field
 * is the argument and whose single task has target id 5. Three tests call bindPlan with that plan
 * and read the clock slot, the notice text, and the toast or started activity that follows. The
 * fourth test binds a LearnViewModel holding a class with three turns and taps the week tabs. It
 * then checks the view model's turnIndex, turnId and loaded turnDetail. The server rule is built
 * withRouter, and only the week test signs in.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.BcClass
import app.api.DayInfo
import app.api.MorningInfo
import app.api.Task
import app.api.Turn
import app.circle.CircleType
import com.google.android.material.tabs.TabLayout
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.moments.SetPlanActivity
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodel.LearnViewModel

/** The class page's morning-practice module: the plan's days, their clock slots and the week tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class LearnMorningNewModuleLayoutTest {

    @get:Rule
    val server = KuozhiServer().withRouter()

    /**
     * Each call builds a new activity, so every test binds to a layout with no earlier state.
     */
    private fun module(): LearnMorningNewModuleLayout {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the layout is constructed, so its AppCompat and Material views,
        // such as the TabLayout, inflate under an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val layout = LearnMorningNewModuleLayout(activity)
        activity.setContentView(layout)
        return layout
    }

    /**
     * plan(0) and plan(1) differ only in the DayInfo's first argument. With 0, the clock slot
     * offers check-in and a tap opens the task. With 1, a tap only shows a toast. The time
     * "07:30:00" appears in the notice text as 07:30, without seconds.
     */
    private fun plan(isToday: Int) = MorningInfo(
        "晨间练习", "07:30:00",
        listOf(DayInfo(isToday, 0, listOf(Task(5, "冥想", 0, 1, CircleType.CIRCLE_TYPE_MEDITATION.code)), "2024-05-01")),
        null, 0
    )

    @Test
    fun todaysTaskOpensFromItsClockSlot() {
        val layout = module()
        var opened: Task? = null
        layout.setOnItemClickListener { _, task -> opened = task }
        layout.bindPlan(plan(0), 7, 30, false)
        KuozhiServer.waitFor { layout.findViewById<TextView>(R.id.clock1State).text.isNotEmpty() }

        assertEquals("每天07:30晨练打卡", layout.findViewById<TextView>(R.id.noticeTime).text.toString())
        assertEquals("去打卡", layout.findViewById<TextView>(R.id.clock1State).text.toString())
        layout.findViewById<android.view.View>(R.id.clock1Bg).performClick()
        // The listener receives the Task itself, and targetId 5 is the value given to the Task in
        // plan().
        assertEquals(5, opened?.targetId)
    }

    @Test
    fun aDayBeforeTheClassStartsOnlyExplains() {
        val layout = module()
        var opened: Task? = null
        layout.setOnItemClickListener { _, task -> opened = task }
        layout.bindPlan(plan(1), 7, 30, false)
        KuozhiServer.waitFor { layout.findViewById<TextView>(R.id.clock1State).text.isNotEmpty() }

        layout.findViewById<android.view.View>(R.id.clock1Bg).performClick()
        // With the first DayInfo field set to 1, the tap never reaches the listener, so opened
        // stays null and only the toast appears.
        assertNull(opened)
        assertEquals("感受到你的热情啦！练习功能于正式的开课时间开启，请稍后再来~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPlanWithoutANoticeTimeStillOffersToSetOne() {
        val layout = module()
        // noticeTime is cleared after construction. The notice text then leaves out the time, but
        // the view stays shown and a tap still opens SetPlanActivity.
        layout.bindPlan(plan(0).apply { noticeTime = null }, 7, 30, false)

        val notice = layout.findViewById<TextView>(R.id.noticeTime)
        assertEquals("每天晨练打卡", notice.text.toString())
        assertTrue(notice.isShown)
        notice.performClick()
        // The layout's context is the activity from module(), so that activity's shadow records
        // the started intent.
        assertEquals(SetPlanActivity::class.java.name, shadowOf(layout.context as Activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anOpenWeekLoadsItsModulesALockedOneStays() {
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        val layout = module()
        val viewModel = LearnViewModel()
        // The third turn differs from the first two in its third argument, and its tab is the one
        // that stays locked below.
        val turns = listOf(Turn(1, "一", 0, 0, 0, 1), Turn(2, "二", 0, 0, 0, 2), Turn(3, "三", 1, 0, 0, 3))
        viewModel.updateBcClass(BcClass(1, "title 1", 1, turns, 1, null, 0))
        layout.bindViewModel(viewModel)
        val tabs = layout.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals("第2周", (tabs.getTabAt(1)!!.customView as TextView).text.toString())

        tabs.getTabAt(2)!!.customView!!.performClick()
        assertEquals("暂未解锁", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // turnIndex stays 0, the first turn, so tapping a locked tab leaves the selection
        // unchanged.
        assertEquals(0, viewModel.turnIndex)

        // Opening the second week loads its detail from the server. turnId becomes 2 and the
        // detail carries the seed's morning module name.
        tabs.getTabAt(1)!!.customView!!.performClick()
        KuozhiServer.waitFor { viewModel.turnDetail.value != null }
        assertEquals(2, viewModel.turnId)
        assertEquals("moduleName 1", viewModel.turnDetail.value?.morningInfo?.moduleName)
    }
}
