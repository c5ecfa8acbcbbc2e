/*
 * Tests that call TeamPresenter and HomeworkPresenter with fake views that append one label per
 * callback to a shared events list, while a KuozhiServer rule serves the requests. Each test signs
 * in, starts one request, waits with KuozhiServer.waitFor until some callback has fired, and then
 * checks that only the expected callback ran.
 */
package homework.team

import android.app.Application
import com.weldemex.commonlib.base.bean.BaseEntity
import com.weldemex.kuozhi.KuozhiServer
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamCurrentStatusBean
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamListBean
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean
import homework.view.OrganizeTeamView
import homework.view.TeamView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The word-team presenters against the replacement server, as the team pages ask them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamPresentersTest {

    @get:Rule
    val server = KuozhiServer()

    /**
     * Holds callback labels in the order they ran; JUnit makes a new test instance per method, so
     * every test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    /**
     * Each override adds its own label, so a failing assertion shows which callback ran; showError
     * also records its message.
     */
    private val organizeView = object : OrganizeTeamView {
        override fun onJoinSuccess() { events += "joined" }
        override fun onCreateSuccess() { events += "created" }
        override fun onCreateFailed() { events += "create failed" }
        override fun onRelieveSuccess() { events += "relieved" }
        override fun showRelieveError(message: String?) { events += "relieve error" }
        override fun showTeamList(entity: BaseEntity<TeamListBean>?) { events += "list" }
        override fun showListError(message: String?) { events += "list error" }
        override fun showTeamStatus(entity: BaseEntity<TeamCurrentStatusBean>?) { events += "status" }
        override fun showError(message: String?) { events += "error $message" }
    }

    @Test
    fun theTeamPageReachesTheTeamView() {
        server.signIn("{\"id\": 1, \"token\": \"token-user-1\"}")
        var page: BaseEntity<TeamPageBean>? = null
        TeamPresenter(object : TeamView {
            override fun showTeamPage(entity: BaseEntity<TeamPageBean>?) { page = entity }
            override fun showTeamPageError(message: String?) { events += "page error $message" }
            override fun showTeamMembers(entity: BaseEntity<BaseEntity<*>>?) {}
            override fun showTeamDetail(entity: BaseEntity<BaseEntity<*>>?) {}
            override fun showTeamDetailError(message: String?) {}
        }).fetchTeamPage()
        // The wait also stops on an error callback, so a failed request ends the wait early
        // instead of running out the timeout; the empty-events assertion then tells the two cases
        // apart.
        KuozhiServer.waitFor { page != null || events.isNotEmpty() }
        assertEquals(listOf<String>(), events)
        assertNotNull(page!!.data)
    }

    @Test
    fun aJoinedTeamIsReportedToTheOrganizeView() {
        server.signIn("{\"id\": 1, \"token\": \"token-user-1\"}")
        // The map is passed to updateTeamInfo as the team to join; the expected list holds exactly
        // one "joined", so no list, status or error callback may fire as well.
        HomeworkPresenter(organizeView).updateTeamInfo(mapOf("team_id" to "1"))
        KuozhiServer.waitFor { events.isNotEmpty() }
        assertEquals(listOf("joined"), events)
    }
}
