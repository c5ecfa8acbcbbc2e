/*
 * Shows a Compose navigation screen chosen by the "route" string extra, with some routes gated
 * behind agreement dialogs. onCreate sends teacher-list routes to the student agreement, and the
 * content appears only after confirmation. All other routes are composed at once, and the
 * data-board route also shows the teacher agreement until a preference flag is cleared. Confirming
 * posts an agreement record with module type 1 or 2, and the student path also requests an IM user
 * when one is missing. Companion helpers build the route strings, adding query suffixes, and start
 * the activity.
 */
package com.ralronex.qbbenefit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.ralronex.baselib.R
import com.ralronex.qbbenefit.data.BoardInfo
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import app.pickmedia.AppConfig
import dialog.ConfirmDialog2
import app.error.ApiException
import app.benefit.BenefitNavigation
import network.RetrofitUtils
import app.rx.observer.CommonSubscriber
import app.common.ui.Route2
import app.api2.TeacherServiceClient
import session.ImSessionManager
import app.util.SearchHistoryPrefs
import app.util.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 公益模块路由 Activity：根据传入的 route 展示对应页面。
 */
class QbBenefitRouteActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing extra closes the activity at once, so nothing is composed.
        val route = intent.getStringExtra("route")
        if (route == null) {
            finish()
            return
        }

        // 处理需要弹出学员同意协议的路由
        if (route.startsWith(Route2.TeacherListRoute.route)) {
            // The prefix match lets routes with a query suffix, such as those from
            // startWithClassIds, still reach this dialog. No content is set on this path until the
            // user confirms.
            showStudentAgreementDialog(route)
            return
        }

        // 其他路由直接展示对应页面
        setContent { BenefitNavigation(route) }

        // 老师工作台路由（Route2.TeacherDataBoardRoute）
        if (route == Route2.TeacherDataBoardRoute.route) {
            // 检查是否需要弹出老师同意协议弹窗
            val prefs = SearchHistoryPrefs.getInstance(this)
            val mPrefs = prefs.openPrefs(SearchHistoryPrefs.prefNameNew)
            // The flag defaults to true, so the dialog shows until the teacher confirms and it is
            // written as false.
            val showTeacherDialog = mPrefs.getBoolean("show_teacher_benefit_dialog", true)
            if (showTeacherDialog) {
                // Unlike the student path, the board content is already set here and sits behind
                // the dialog.
                showTeacherAgreementDialog()
                return
            }
        }
    }

    companion object {
        fun startWithRoute(context: Context, route: String) {
            val s = Intent(context, QbBenefitRouteActivity::class.java)
            s.putExtra("route", route)
            context.startActivity(s)
        }

        fun startWithClassIds(context: Context, classIds: List<Int>) {
            // The list is appended through its toString, so listOf(3, 5) produces "?classIds=[3,
            // 5]".
            val route = Route2.TeacherListRoute.route + "?classIds=" + classIds
            startWithRoute(context, route)
        }

        fun startConsultation(context: Context, type: Int, zixunId: Int) {
            // The route carries only zixunId, so 42 gives the consult route plus "?zixunId=42".
            val route = Route2.ConsultRoomRoute.route + "?zixunId=" + zixunId + ""
            startWithRoute(context, route)
        }

        fun startLanding(context: Context) {
            startWithRoute(context, Route2.TeacherSettingRoute.route)
        }

        fun startDefault(context: Context) {
            startWithRoute(context, Route2.TeacherDataBoardRoute.route)
        }
    }

    fun showStudentAgreementDialog(route: String) {
        val mDialog = ConfirmDialog2(
            this,
            "服务须知",
            "在使用咨询服务前，请您承诺并知晓：\n" +
                    "\n" +
                    "1.（1）不具有经医院确诊的精神疾患；  \n" +
                    "  （2）不存在自伤、自杀、伤人的想法、计划或行为；  \n" +
                    "  （3）已年满18周岁；\n" +
                    "\n" +
                    "2. 本平台为来访者、辅导老师双方提供沟通桥梁，辅导老师提供的家庭评估咨询不属于医学诊断、疾病诊断、医疗或治疗服务、心理咨询或相关服务，辅导老师提供的家庭评估咨询服务无法替代医院的心理医疗、治疗服务。",
            "确认后才可继续享受服务",
            0.5f,
            "确定",
            getColor(R.color.color_2a4066),
            true
        ).setConfirmClickListener(View.OnClickListener {
            // 保存同意到服务器
            saveAgreement(1)
            // saveAgreement runs asynchronously and is not awaited, so the IM sync and the content
            // start right after the request is subscribed.
            syncImUser()
            setContent { BenefitNavigation(route) }
        }).setCancelClickListener(View.OnClickListener {
            finish()
        })
        // A non-cancelable dialog cannot be dismissed by back or an outside touch, so the user
        // must confirm, or cancel and close the activity.
        mDialog.setCancelable(false)
        mDialog.show()
    }

    fun showTeacherAgreementDialog() {
        val mDialog = ConfirmDialog2(
            this,
            "服务须知",
            "1.本平台为倾诉者、倾听师双方提供沟通桥梁，倾听师提供的倾听服务不属于医学诊断、疾病诊断、医疗或治疗服务、心理咨询或相关服务，倾听师提供的倾听服务无法替代医院的心理医疗、治疗服务。\n" +
                    "\n" +
                    "2.公益倾听服务旨在以倾听传递善意、以关怀守护心灵，因公益服务性质特殊，不保证用户量。",
            "确认后才可继续享受服务",
            0.5f,
            "确定",
            getColor(R.color.color_2a4066),
            true
        ).setConfirmClickListener(View.OnClickListener {
            saveAgreement(2)

            // 之后不再弹出老师须知弹窗
            val prefs = SearchHistoryPrefs.getInstance(this)
            // Clearing the flag stops onCreate from showing this dialog on later data-board
            // visits.
            prefs.openPrefs(SearchHistoryPrefs.prefNameNew)
                .putBoolean2("show_teacher_benefit_dialog", false)
        }).setCancelClickListener(View.OnClickListener {
            finish()
        })
        mDialog.setCancelable(false)
        mDialog.show()
    }

    /**
     * The module type is sent as a single-entry map, 1 from the student dialog and 2 from the
     * teacher dialog. The request runs on the io scheduler and is observed on the main thread, and
     * both success and error results are ignored.
     */
    fun saveAgreement(moduleType: Int) {
        val mPostParams = mapOf("moduleType" to moduleType)
        val rxajava = RetrofitUtils
            .navi()
            .createUserService(BenefitApi::class.java)
            .saveAgreementClick(mPostParams)
            .subscribeOn(Schedulers.io())
        rxajava
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<BoardInfo>>(true) {
                override fun onSuccess(t: BaseEntity<BoardInfo>) {

                }

                override fun onErrorResult(e: ApiException) {

                }

            })
    }

    fun syncImUser() {
        // No IM lookup happens when AppConfig.isQingban() returns true.
        if (AppConfig.isQingban()) {
            return
        }

        // The user is read through the application context, which keeps the lookup independent of
        // this activity.
        val userBean = UserSession.getUserBean(AppConfig.getAppContext())

        // 仅在尚无IM用户且已有userToken时向服务端请求
        if (userBean.imUser.isNotEmpty()) {
            return
        }
        if (userBean.userToken.isEmpty()) {
            return
        }

        // By this point the user has a token but no IM user yet.
        TeacherServiceClient().fetchDefault()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<Any>>() {
                override fun onSuccess(baseEntity: BaseEntity<Any>) {
                    // The session refresh runs only after the default fetch succeeds, using the
                    // userId captured before the request.
                    ImSessionManager.refresh(userBean.userId, null)
                }

                override fun onErrorResult(e: ApiException) {

                }
            })
    }
}
