/*
 * Shows the user's live classes as a paged, pull-to-refresh list and sends taps to class details
 * or to LessonItemLauncher. Every reload resets pageIndex to 1 and calls loadList, which passes
 * paging and filter parameters to LiveClassPresenter. Results arrive through the LiveCourseView
 * callbacks, where showCourseLiveList replaces or appends rows depending on pageIndex. A row click
 * first asks for class info, and showClassInfo opens the classroom only when the class has not
 * expired. selectedCourse and clickedView carry the tapped row from the click handlers to those
 * later callbacks.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ixvetra.LiveClassPresenter
import app.common.ui2.LessonItemLauncher
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldemex.commonlib.base.bean.BaseEntity
import com.weldemex.commonlib.view.EmptyLayout
import com.weldemex.kuozhi.R
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.MyLearnLiveAdapter
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import common.MapUtils
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import event.EventMessage
import app.util.ToastUtils
import app.timetable.contract.LiveCourseView

class MyLearnLiveFragment : BaseToolbarFragment<LiveClassPresenter>(), LiveCourseView {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLayout: EmptyLayout? = null
    private var adapter: MyLearnLiveAdapter? = null
    /**
     * Both click listeners write this and selectedCourse, and nothing here clears them, so they
     * always hold the most recently tapped row.
     */
    private var clickedView: View? = null
    private var selectedCourse: CourseLiveBean? = null

    /**
     * The page number starts at 1. Every reload resets it to 1, and showMessage rolls it back by
     * one after a later page fails.
     */
    private var pageIndex = 1
    private val pageSize = 20

    companion object {
        fun newInstance(): MyLearnLiveFragment {
            val args = Bundle()
            val fragment = MyLearnLiveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The request is built from string pairs. For example, after one load-more the map holds
     * pageSize=20, pageIndex=2, flag=new and type=live, and MapUtils.toParams converts it before
     * the presenter receives it.
     */
    private fun loadList() {
        val map = HashMap<String, String>()
        map["pageSize"] = pageSize.toString()
        map["pageIndex"] = pageIndex.toString()
        map["flag"] = "new"
        map["type"] = "live"
        presenter!!.loadLiveList(MapUtils.toParams(map))
    }

    override fun createPresenter(): LiveClassPresenter {
        return LiveClassPresenter(this)
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_learn_live, parent, false)
    }

    override fun initView(view: View) {
        super.initView(view)
        refreshLayout = view.findViewById(R.id.smart_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        emptyLayout = view.findViewById(R.id.empty_layout)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty, and showCourseLiveList fills it through setNewData or addData.
        adapter = MyLearnLiveAdapter(null)
        recyclerView!!.adapter = adapter

        refreshLayout!!.setEnableRefresh(true)
        // Only pull-to-refresh is enabled as a gesture here; the load-more gesture is switched
        // off.
        refreshLayout!!.setEnableLoadMore(false)
        // onRefresh reloads from page 1, onLoadmore fetches the next page.
        refreshLayout!!.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Page 1 makes showCourseLiveList replace the list instead of appending to it.
                pageIndex = 1
                loadList()
            }

            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // The page number is incremented before the request so that showCourseLiveList
                // sees pageIndex > 1 and appends, and showMessage can undo the step.
                pageIndex++
                loadList()
            }
        })
        adapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val bean = adapter.data[position] as CourseLiveBean
            selectedCourse = adapter.data[position] as CourseLiveBean
            clickedView = view
            // Navigation waits for showClassInfo, which first checks whether the class has
            // expired.
            presenter!!.loadClassInfo(selectedCourse!!.classroomId.toInt())
        }
        adapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            selectedCourse = adapter.data[position] as CourseLiveBean
            // showClassInfo and showError4 return early until a row or child click has set this.
            clickedView = view
            // Child clicks on tv_btn or cl_container skip the class-info check. They pass the
            // classroom id as the subject string, the course id as the lesson id, and the title as
            // the source name.
            LessonItemLauncher.newBuilder().setContext(activity)
                    .setSubject(selectedCourse!!.classroomId.toString())
                    .setLessonId(selectedCourse!!.id.toInt())
                    .setIsPublicCourse("2")
                    .setExtraInfo("")
                    .setSourceTypeAndName(true, selectedCourse!!.classroomId.toInt(), selectedCourse!!.title)
                    .build4()
                    .refresh()
        }
        // Tapping the empty view sets error type 2, reloads page 1, and then reports the click to
        // Sensors analytics.
        emptyLayout!!.setOnLayoutClickListener { view: View? ->
            emptyLayout!!.setErrorType(2)
            pageIndex = 1
            loadList()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun showMessage(msg: String?) {
        // A failed page is rolled back: if page 3 fails, pageIndex becomes 2, so the next
        // load-more asks for 3 again. At page 1 the value stays 1.
        if (pageIndex > 1) pageIndex--
        emptyLayout!!.setErrorType(1)
    }

    override fun onReceiveMessage(message: EventMessage<*>) {
        super.onReceiveMessage(message)
        // Event 45 reloads the list from page 1.
        when (message.code) {
            45 -> {
                pageIndex = 1
                loadList()
            }
        }
    }

    /**
     * Each return to the screen reloads from page 1, so the list reflects changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        pageIndex = 1
        loadList()
    }

    override fun showError(error: String) {
        super<BaseToolbarFragment>.showError(error)
        // This ends the refresh indicator, which would otherwise keep spinning after a failed
        // request.
        refreshLayout!!.finishRefresh()
    }

    override fun setupListeners() {
        super.setupListeners()
        loadList()
    }

    override fun showCourseLiveList(homeLiveBean2: BaseEntity<List<CourseLiveBean>>?) {
        // A non-empty page calls finishLoadMore(); a null or empty one calls finishLoadMoreWithNoMoreData().
        if (homeLiveBean2 != null && homeLiveBean2.data!!.isNotEmpty()) {
            refreshLayout!!.finishLoadMore()
        } else {
            refreshLayout!!.finishLoadMoreWithNoMoreData()
        }
        // A null response only finishes the load-more state and leaves the rows and the empty view
        // unchanged.
        if (homeLiveBean2 == null) return
        if (pageIndex == 1) {
            adapter!!.setNewData(homeLiveBean2!!.data!!)
        } else {
            adapter!!.addData(homeLiveBean2!!.data!!)
        }
        // Error type 3 is set only when this page is empty and the adapter holds no rows. If page
        // 2 returns 0 items while 20 are already shown, showContent runs instead.
        if (homeLiveBean2.data!!.isEmpty() && adapter!!.data.size == 0) {
            emptyLayout!!.setErrorType(3)
        } else {
            emptyLayout!!.showContent()
        }
    }

    override fun showClassInfo(classInfo: BaseEntity<ClassInfoBean>?) {
        // A null entity or null data ends the call without any navigation or toast.
        val classInfoBean = classInfo?.data ?: return
        // An empty effectiveDay skips the expiry check. A value of "0" or below shows the toast
        // and stops, "5" passes, and a non-numeric value makes toInt throw NumberFormatException.
        if (!TextUtils.isEmpty(classInfoBean.effectiveDay)) {
            val expiryDay = classInfoBean.effectiveDay.toInt()
            if (expiryDay <= 0) {
                ToastUtils.show(activity, "班级已过期")
                return
            }
        }
        if (selectedCourse == null) return
        if (clickedView == null) return
        // 继续学习
        ARouter.getInstance()
                .build("/weldemex/classroom/detail/new")
                .withInt("id", selectedCourse!!.classroomId.toInt())
                .navigation(activity)
    }

    override fun showError4(error: String?) {
        if (selectedCourse == null) return
        if (clickedView == null) return
        clickedView!!.id
    }
}
