/*
 * Shows one class's learning page: a serialized BcClass from the arguments goes to a
 * fragment-scoped LearnViewModel, and the fragment renders that view model's page state and turn
 * detail into a scrollable row of turn tabs and many content modules. onCreate stores the class,
 * onCreateView wires the module listeners, attaches the LiveData observers and builds the tabs,
 * and selecting a tab hands the turn index back to the view model. Each render of a turn detail
 * can also open the clock guide, a reminder dialog or a notification dialog. Clicks open other
 * screens through ARouter paths, bridge objects, activity starters or WeChat mini programs, and
 * the fragment stays registered on EventBus from onCreate to onDestroy.
 */
package com.ralronex.ktfamilybc.learn

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.ralronex.baselib.widget.roundview.RoundTextView
import com.ralronex.common.mediaselector.PictureSelectorActivity
import com.ralronex.course.CourseVideoListActivity
import com.ralronex.course.PsyReciteActivity
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.moments.SetPlanActivity
import com.ralronex.qbbenefit.QbBenefitRouteActivity
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.api.BcClass
import app.api.Course
import app.api.DayInfo
import app.api.LessonLive
import app.api.LessonVideo
import app.api.MorningInfo
import app.api.Module
import app.api.Task
import app.api.Test
import app.api.Turn
import app.api.TurnDetail
import app.circle.CircleType
import app.databinding.ClassFragmentBinding
import app.databinding.ClockGuideBinding
import app.endpoint.ApiUrls
import app.env.EnvType
import app.pickmedia.AppConfig
import app.servicebridge.FamilyBcBridge
import app.servicebridge.KtMainBridge
import app.util.DensityUtils
import util.NotificationUtils

import dialog.ConfirmDialog2
import event.EventMessage
import ga.UserManager
import viewmodel.LearnViewModel
import state.PageState2
import app.http.error.ApiError
import toast.ToastUtil2
import pa.PrefKeys
import pa.PreferenceHelper
import rp.MiniProgramManager
import ui.loading.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Create this through newInstance, because onCreate force-unwraps the BcClass argument and throws
 * when it is missing.
 */
class BCClassFragment : Fragment() {
    /**
     * Set in onCreateView, so every method that touches binding needs the view to exist;
     * setBcClass checks view before rebuilding the tabs.
     */
    private lateinit var binding: ClassFragmentBinding
    /**
     * Holds bcClass, turnIndex and turnId, which the tab row, the module bindings and the click
     * handlers all read.
     */
    private val viewModel: LearnViewModel by viewModels()
    /**
     * The one reminder or notification confirm dialog; both show methods dismiss it before
     * replacing it, so at most one is up at a time.
     */
    private var dialog: ConfirmDialog2? = null
    /**
     * The clock guide dialog built by showPermissionDialog, dismissed and cleared in
     * onDestroyView.
     */
    private var guideDialog: Dialog? = null
    /**
     * Called after a pull-to-refresh and cleared in onDestroy, so the host's lambda is not held
     * past the fragment's life.
     */
    private var refreshCallback: (() -> Unit)? = null
    /**
     * Starts true. maybeShowStudyReminder clears it once it gets past its earlier checks, and
     * onRefresh sets it again, so the reminder is weighed at most once per fragment instance or
     * per pull-to-refresh.
     */
    private var reminderPending: Boolean = true

    /**
     * Lazy, so the dialog is built with requireContext() on first use, which must happen while the
     * fragment is attached.
     */
    private val loadingDialog: LoadingDialog by lazy {
        createLoadingDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The class must reach the view model here, before initView and showInitialState read
        // viewModel.bcClass in onCreateView.
        val bcClass = arguments?.getSerializable(KEY_BC_CLASS)!! as BcClass
        viewModel.updateBcClass(bcClass)
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment instance, not to its view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ClassFragmentBinding.inflate(inflater, container, false)
        // initView depends on the bcClass flags set in onCreate, and the observers are attached
        // before showInitialState calls loadData.
        initView()
        observeViewModel()
        showInitialState()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshCallback = null
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away, so the dialogs do not outlive their window.
        dialog?.dismiss()
        guideDialog?.dismiss()
        guideDialog = null
        super.onDestroyView()
    }

    @Subscribe
    fun onReceiveMessage(messageEvent: EventMessage<*>) {
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads whenever the fragment is shown again after being hidden among sibling fragments.
        if (!hidden) {
            viewModel.loadData()
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Together with onHiddenChanged this reloads on return from another screen, but only for
        // the fragment that is currently shown.
        if (!isHidden) {
            viewModel.loadData()
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * Swaps the class on an existing instance. The tabs are rebuilt only when a view exists,
     * because otherwise onCreateView builds them; tab row visibility is applied again by
     * renderTurnDetail on the next result.
     */
    fun setBcClass(bcClass: BcClass) {
        viewModel.updateBcClass(bcClass)
        if (view != null) {
            setupTabs(viewModel.bcClass.turns, viewModel.turnIndex)
        }
        viewModel.loadData()
    }

    fun setRefreshCallback(l: () -> Unit) {
        this.refreshCallback = l
    }

    private fun initView() {
        // Restricted classes never show the turn row; other classes show it only when displayTurn
        // is 0.
        if (viewModel.bcClass.isRestricted()) {
            binding.turnTabLayout.visibility = View.GONE
        } else {
            if (viewModel.bcClass.displayTurn == 0) {
                binding.turnTabLayout.visibility = View.VISIBLE
            } else {
                binding.turnTabLayout.visibility = View.GONE
            }
        }
        binding.emptyLayout.setOnLayoutClickListener { onLayoutClick(it) }
        binding.smartLayout.setOnRefreshListener { onRefresh() }
        binding.meditationModuleNew.setOnItemClickListener(::clockClick)
        binding.videoModule.setOnItemClickListener { lessonVideo -> openVideoCourse(lessonVideo) }
        binding.courseModule.setOnItemClickListener { course -> openCourseVideoList(course) }
        binding.courseModule.setOnMoreClickListener { courseList, title -> openCourseList(courseList, title) }
        binding.caseLibraryModule.setOnItemClickListener { openWechatHome() }
        binding.liveModule.setOnMoreClickListener { onPlayMoreClick() }
        binding.liveModule.setOnItemClickListener { lessonLive -> onFifthItemClick(lessonLive) }
        binding.liveModule3.setOnMoreClickListener { onPlayClick() }
        binding.liveModule3.setOnItemClickListener { lessonLive -> onFirstItemClick(lessonLive) }
        binding.liveAllModule.setOnMoreClickListener { onReplayClick() }
        binding.liveAllModule.setOnItemClickListener { lessonLive -> onSecondItemClick(lessonLive) }
        binding.one2oneModule.setOnItemClickListener { lessonLive -> onThirdItemClick(lessonLive) }
        binding.one2oneModuleNew.setOnItemClickListener { lessonLive -> onFourthItemClick(lessonLive) }
        binding.aiModule.setOnItemClickListener { position -> openWechatCourse(position) }
        // The first handler serves item clicks and opens the default benefit route; the second
        // opens the benefit landing page.
        binding.qbBenefit.setListeners({ openBenefitPage(it) },{ openBenefitCenter() })
        binding.examPoolModule.setOnItemClickListener { exam -> openExam(exam) }
        binding.testModule.setOnItemClickListener { test -> onCourseItemClick(test) }
        // Content is bound as present only when twoPhaseClassroomId is set and positive; null
        // counts as 0.
        binding.jumpTwoGradeModule.bindContent(((viewModel.bcClass.twoPhaseClassroomId?:0) > 0))
        binding.jumpTwoGradeModule.setOnItemClickListener { postClassroomEvent(it) }
        binding.classAgreement.setOnClickListener { openAgreement(it) }
        // The agreement entry is visible only when agreeOpen is exactly 1.
        if (viewModel.bcClass.agreeOpen == 1) {
            binding.classAgreement.visibility = View.VISIBLE
        } else {
            binding.classAgreement.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        viewModel.pageState.observe(viewLifecycleOwner, this::renderPageState)
        viewModel.turnDetail.observe(viewLifecycleOwner, this::renderTurnDetail)
        viewModel.error.observe(viewLifecycleOwner, this::showErrorToast)
    }

    private fun showInitialState() {
        // Error types as this fragment maps them: 1 error, 2 loading, 3 empty, 4 content.
        binding.emptyLayout.setErrorType(2)
        setupTabs(viewModel.bcClass.turns, viewModel.turnIndex)
        viewModel.loadData()
    }

    private fun renderPageState(state: PageState2) {
        val isRestricted = viewModel.bcClass.isRestricted()
        val hasTurns = viewModel.bcClass.turns.isNullOrEmpty()==false
        // A restricted class with turns never shows the inline loading, empty or error views: the
        // layout is set to content and a modal loading dialog stands in. For example, ERROR here
        // only dismisses the dialog and leaves type 4.
        if (isRestricted && hasTurns){
            binding.smartLayout.finishRefresh()
            binding.emptyLayout.setErrorType(4)
            when(state){
                PageState2.LOADING ->loadingDialog.show()
                else ->loadingDialog.dismiss()
            }
            return
        }

        // The normal path never shows the dialog but still dismisses it, because setBcClass can
        // change which path applies between states.
        loadingDialog.dismiss()

        when (state) {
            // The refresh indicator is not finished on LOADING; only the three final states stop
            // it.
            PageState2.LOADING -> {
                binding.emptyLayout.setErrorType(2)
            }

            PageState2.EMPTY -> {
                binding.smartLayout.finishRefresh()
                binding.emptyLayout.setErrorType(3)
            }

            PageState2.ERROR -> {
                binding.smartLayout.finishRefresh()
                binding.emptyLayout.setErrorType(1)
            }

            PageState2.CONTENT -> {
                binding.smartLayout.finishRefresh()
                binding.emptyLayout.setErrorType(4)
            }
        }
    }

    private fun renderTurnDetail(detail: TurnDetail) {
        // Run before the modules are bound, so a guide or reminder dialog can open on every turn
        // detail that arrives.
        maybeShowStudyReminder(detail.morningInfo)
        val module = Module(0, "公益咨询", listOf<Any>())
        binding.meditationModuleNew.bindPlan(detail.morningInfo,
            viewModel.bcClass.classId, viewModel.turnId,viewModel.bcClass.isRestricted()
        )

        if (viewModel.bcClass.isRestricted()) {
            binding.turnTabLayout.visibility = View.GONE
            // Only restricted classes give the meditation module direct access to the view model.
            binding.meditationModuleNew.bindViewModel(viewModel)

        } else {
            if (viewModel.bcClass.displayTurn == 0) {
                binding.turnTabLayout.visibility = View.VISIBLE
            } else {
                binding.turnTabLayout.visibility = View.GONE
            }
        }

        binding.weekReportModule.bindModuleInfo(detail.weekReport)
        binding.videoModule.bindData(detail.video)
        binding.courseModule.bindModule(detail.course)
        binding.caseLibraryModule.bindData(detail.caseLibrary)
        // The build flavor decides which of the two live modules gets the data; the other is never
        // bound here.
        if (AppConfig.isAltLiveFlavor()) {
            binding.liveModule3.bindData(detail.live)
        } else {
            binding.liveModule.bindData(detail.live)
        }
        binding.liveAllModule.bindData(detail.liveAll)
        // Live-style classes get the newer one-to-one module, and showOneToOneLive excludes them
        // from the older one below.
        if (viewModel.bcClass.isLiveStyle()) {
            binding.one2oneModuleNew.bindModule(detail.oneTooneLive)
        }
        val showOneToOneLive = !detail.isOneTooneLiveNull() && !viewModel.bcClass.isLiveStyle()
        // The container shows if any of its three cards has data. For example, with one-to-one
        // live shown, no charity consult and AI sparring present, the spacer, one2oneModule and
        // aiModule are visible and qbBenefit is hidden.
        if (showOneToOneLive || !detail.isAiSparringEmpty() || !detail.isCharityConsultNull()) {
            binding.one2oneContainer.visibility = View.VISIBLE
            binding.one2OneSpace.visibility = View.GONE
            // The spacer appears only when the one-to-one card sits next to a second card.
            if (showOneToOneLive && (!detail.isAiSparringEmpty() || !detail.isCharityConsultNull())) {
                binding.one2OneSpace.visibility = View.VISIBLE
            } else {
                binding.one2OneSpace.visibility = View.GONE
            }
            if (showOneToOneLive) {
                binding.one2oneModule.visibility = View.VISIBLE
                binding.one2oneModule.bindModule(detail.oneTooneLive)
            } else {
                binding.one2oneModule.visibility = View.GONE
            }
            // A charity consult takes priority: when it is present, the AI sparring card is hidden
            // even if it has data.
            if (!detail.isCharityConsultNull()) {
                binding.qbBenefit.visibility = View.VISIBLE
                binding.qbBenefit.bindHeader(detail.charityConsult)
                binding.aiModule.visibility = View.GONE
            } else {
                binding.qbBenefit.visibility = View.GONE
                if (!detail.isAiSparringEmpty()) {
                    binding.aiModule.visibility = View.VISIBLE
                    binding.aiModule.setData(detail.aiSparring)
                } else {
                    binding.aiModule.visibility = View.GONE
                }
            }
        } else {
            binding.one2oneContainer.visibility = View.GONE
        }
        binding.examPoolModule.bindData(detail.question)
        binding.testModule.bindData(detail.eval)
    }

    private fun showErrorToast(error: ApiError) {
        ToastUtil2.show(requireContext(), error.message)
    }

    /**
     * Rebuilds the row from scratch and drops old listeners so repeated calls do not stack them.
     * Null turns leave an empty row. Positions are 0 for the leading spacer, 1 to n for the turns
     * and n+1 for the trailing spacer, so a turn's index is its position minus 1.
     */
    fun setupTabs(turns: List<Turn>?, currentIndex: Int) {
        binding.turnTabLayout.removeAllTabs()
        binding.turnTabLayout.clearOnTabSelectedListeners()
        if (turns == null) {
            return
        }
        // Example: on a 1080px wide screen where 47dp is 141px, each spacer is 540 - 141 = 399px
        // wide.
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        val marginPx = DensityUtils.dp2px(requireContext(), 47f)
        // Spacer tabs at both ends let the first and last turn scroll to the center
        val padding = screenWidth / 2 - marginPx
        val startView = View(context)
        startView.layoutParams = ViewGroup.LayoutParams(padding, 10)
        val startTab = binding.turnTabLayout.newTab().setCustomView(startView)
        // Spacer tabs never react to touch. Turn tabs are made non-clickable as well, so the only
        // way to select one is through its custom view's click handler, which checks the lock
        // first.
        startTab.view.isClickable = false
        binding.turnTabLayout.addTab(startTab)
        turns.forEachIndexed { index, turn ->
            val tab = createTab(binding.turnTabLayout, turn.name).apply {
                view.isClickable = false
                // Inside apply, this is the tab being built, and index is the turn's position in
                // turns.
                customView?.setOnClickListener { onTabClick(index, this, it) }
            }
            binding.turnTabLayout.addTab(tab)
        }
        val endView = View(context)
        endView.layoutParams = ViewGroup.LayoutParams(padding, 10)
        val endTab = binding.turnTabLayout.newTab().setCustomView(endView)
        endTab.view.isClickable = false
        binding.turnTabLayout.addTab(endTab)
        // The listener is attached after all tabs are added, so the automatic selection of the
        // first added tab, the spacer, never reaches selectTurn with -1.
        binding.turnTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = true
                // Clears the chosen day before the turn changes, so a day picked in the previous
                // turn is not carried over.
                binding.meditationModuleNew.resetSelectedDay()
                viewModel.selectTurn(tab.position - 1)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Delayed so the row has laid out before selecting. The selection fires onTabSelected,
        // which passes currentIndex to selectTurn.
        binding.turnTabLayout.postDelayed({
            scrollToTab(currentIndex)
        }, 300)
    }

    /**
     * The inflated layout's root must be a RoundTextView and tabLayout must be non-null; otherwise
     * this throws.
     */
    fun createTab(tabLayout: TabLayout?, title: String?): TabLayout.Tab {
        val tabView = View.inflate(requireContext(), R.layout.fbc_view_tab_turn, null) as RoundTextView
        tabView.text = title
        return tabLayout!!.newTab().setCustomView(tabView)
    }

    private fun scrollToTab(index: Int) {
        // Position 0 is the leading spacer tab
        val x = index + 1
        val tab: TabLayout.Tab? = binding.turnTabLayout.getTabAt(x)
        binding.turnTabLayout.selectTab(tab)
    }

    @SensorsDataInstrumented
    private fun onTabClick(index: Int, tab: TabLayout.Tab, view: View) {
        // A turn whose isCurrentWeek is above 0 only shows a toast; 0, or an index with no turn,
        // selects the tab.
        val turnData = viewModel.bcClass.turns?.getOrNull(index)?.isCurrentWeek ?: 0
        if (turnData > 0) {
            ToastUtil2.show(requireContext(), "暂未解锁")
        } else {
            binding.turnTabLayout.selectTab(tab)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Every "more" action on the live modules opens the timetable through openTurnPlayer, and
     * every lesson item goes to openLesson.
     */
    fun onPlayClick() {
        openTurnPlayer()
    }

    fun onFirstItemClick(lessonLive: LessonLive) {
        openLesson(lessonLive)
    }

    fun onReplayClick() {
        openTurnPlayer()
    }

    fun onSecondItemClick(lessonLive: LessonLive) {
        openLesson(lessonLive)
    }

    fun onThirdItemClick(lessonLive: LessonLive) {
        openLesson(lessonLive)
    }

    fun onFourthItemClick(lessonLive: LessonLive) {
        openLesson(lessonLive)
    }

    fun openWechatCourse(position: String) {
        // The mini program opens as release only in the ONLINE environment. The path carries the
        // token, class, turn and type suffix, and a false result from launch shows a toast.
        val isRelease = ApiUrls.getEnvironment() === EnvType.ONLINE
        val originId: String = "YOUR_AI_SPARRING_MINI_PROGRAM_ID"
        val path =
            "pages/index/index?token=" + UserManager.token + "&classroomId=" + viewModel.bcClass.classId + "&turnId=" + viewModel.turnId + "&orgcode=" + AppConfig.getTypeSuffix()
        if (!MiniProgramManager.getInstance().launch(requireContext(), originId, path, isRelease)) {
            ToastUtil2.show(requireContext(), "未安装微信")
        }
    }

    fun openBenefitPage(position: String) {
        QbBenefitRouteActivity.startDefault(requireContext())
    }

    fun openBenefitCenter() {
        QbBenefitRouteActivity.startLanding(requireContext())
    }

    fun openExam(exam: String) {
        // Passes the class id and uses the clicked text as the exam page title.
        ARouter.getInstance().build("/weldemex/classroom/exam/home").withInt(
            "id", viewModel.bcClass.classId)
            .withString("title", exam).navigation(requireContext())
    }

    @SensorsDataInstrumented
    private fun onLayoutClick(view: View) {
        // Retries only from the error state: it clears the chosen day, shows the loading view and
        // reloads. Clicks in any other state are only tracked.
        if (binding.emptyLayout.isError()) {
            binding.meditationModuleNew.resetSelectedDay()
            binding.emptyLayout.setErrorType(2)
            viewModel.loadData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * targetType 2 opens a web evaluation, which gets the result id with flag 1 when finished and
     * the target id with flag 0 otherwise. Other types open the native report with
     * testpaperResultId when finished, or the test paper with do_type 4 otherwise, each with the
     * same course and lesson extras.
     */
    fun onCourseItemClick(test: Test) {
        var uri: String? = null
        if (test.targetType == 2) {
            if (test.isFinish == 1) {
                uri = ApiUrls.buildEvaluationPath(test.targetResultId, 1, test.classroomId)
            } else {
                uri = ApiUrls.buildEvaluationPath(test.targetId, 0, test.classroomId)
            }
            ARouter.getInstance().build("/wujia/jswebview")
                .withBoolean("show_title", false)
                .withString("url", uri)
                .navigation(requireContext())
        } else {
            val holder: Postcard
            val title: String = test.lessonTitle
            val courseId: Int = test.courseId
            val lessonId: Int = test.lessonId
            val testId: Int = test.targetId
            if (test.isFinish == 1) {
                val resultId: Int = test.targetResultId
                holder = ARouter.getInstance().build("/weldemex/exam/report")
                    .withInt("testpaperResultId", resultId)
            } else {
                holder = ARouter.getInstance().build("/weldemex/exam/testpaper")
                    .withInt("do_type", 4)
            }
            holder.withString("title", title)
                .withInt("course_id", courseId)
                .withInt("lesson_id", lessonId)
                .withInt("mediaId",testId)
                .withBoolean("hide_collection", true)
                .navigation(requireContext())
        }
    }

    fun postClassroomEvent(position: String) {
        // Carries the second-phase classroom id, 0 when absent, with message code 208.
        val messageEvent: EventMessage<Int> =
            EventMessage((viewModel.bcClass.twoPhaseClassroomId) ?: 0, 208)
        EventBus.getDefault().post(messageEvent)
    }

    @SensorsDataInstrumented
    fun openAgreement(view: View) {
        // replace runs on the literal before it is appended. For example, classId 42 gives
        // "/classroom/42/agreement?platform=mobile&token=" with the token added after it.
        val buildUrl: StringBuffer = StringBuffer().append(ApiUrls.getBaseUrl()).append("/classroom/id/agreement?platform=mobile&token="
            .replace("id", viewModel.bcClass.classId.toString())).append(
            UserManager.token
        )
        val agreenmentUrl = buildUrl.toString()
        ARouter.getInstance().build("/weldemex/webview").withString(
            "url",
            agreenmentUrl
        ).navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun onRefresh() {
        // Allows the reminder to show again, clears the chosen day, reloads, then notifies the
        // host.
        reminderPending = true
        binding.meditationModuleNew.resetSelectedDay()
        viewModel.loadData()
        refreshCallback?.invoke()
    }

    fun openVideoCourse(lessonVideo: LessonVideo) {
        ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail")
            .withInt("turnId", lessonVideo.turnId)
            .withInt("courseId", lessonVideo.courseId)
            .withInt("classroomId", lessonVideo.classroomId)
            .withInt("lessonId", lessonVideo.lessonId).navigation(requireContext())
    }

    fun openCourseVideoList(course: Course) {
        CourseVideoListActivity.start(requireContext(), viewModel.bcClass.classId, course.courseId,
            course.title, course.largePicture
        )
    }

    fun openCourseList(courseList: List<Course>, title: String) {
        CourseListActivity.start(requireContext(), viewModel.bcClass.classId, courseList, title)
    }

    fun openWechatHome() {
        val isRelease = ApiUrls.getEnvironment() === EnvType.ONLINE
        val originId: String = "YOUR_CASE_LIBRARY_MINI_PROGRAM_ID"
        val path = "pages/index/index?token=" + UserManager.token
        if (!MiniProgramManager.getInstance().launch(requireContext(), originId, path, isRelease)) {
            ToastUtil2.show(requireContext(), "未安装微信")
        }
    }

    fun onPlayMoreClick() {
        openTurnPlayer()
    }

    fun onFifthItemClick(lessonLive: LessonLive) {
        openLesson(lessonLive)
    }

    private fun createLoadingDialog(): LoadingDialog {
        val dialog = LoadingDialog.create(requireContext())
        dialog.window?.also { win ->
            win.attributes?.also { wa ->
                wa.dimAmount = 0.1f
            }
        }
        return dialog
    }

    fun openDeepDetect(dayInfo: DayInfo,circleType: CircleType, circleId: Int?) {
        // A null circleId leaves the value empty, as in "...&circleType=5&circleId=".
        val requestPath = StringBuilder()
            .append("cashback/detectDiary/deepDetect?")
            .append("classroomId=${viewModel.bcClass.classId}")
            .append("&turnId=${viewModel.turnId}")
            .append("&taskDay=${dayInfo.taskDay}")
            .append("&circleType=${circleType.type}")
            .append("&circleId=${circleId?.toString() ?: ""}")
            .toString()
        val url = ApiUrls.buildPsyPath(requestPath)
        ARouter.getInstance().build("/wujia/jswebview")
            .withBoolean("show_title", false)
            .withString("url", url)
            .navigation(requireContext())
    }

    fun openDiaryPage(dayInfo: DayInfo,circleType: CircleType) {
        // The LS flavor is checked before PY; any other flavor uses the default diary path.
        val url = ApiUrls.buildPsyPathRegional("${when {
            AppConfig.isLsFlavor() -> "cashback/detectDiaryLS/index"
            AppConfig.isPyFlavor() -> "cashback/detectDiaryPY/index"
            else -> "cashback/detectDiary/index"
        }}?classroomId=${viewModel.bcClass.classId}" +
                "&turnId=${viewModel.turnId}" +
                "&taskDay=${dayInfo.taskDay}" +
                "&circleType=${circleType.type}")
        ARouter.getInstance().build("/wujia/jswebview")
            .withBoolean("show_title", false)
            .withString("url", url)
            .navigation(requireContext())
    }

    fun clockClick(dayInfo: DayInfo, task: Task) {
        // Maps the task type to a destination; types with no branch below do nothing on click.
        val circleType = CircleType.fromType(task.taskType)
        when (circleType){
            CircleType.CIRCLE_TYPE_QUIET_HEART, CircleType.CIRCLE_TYPE_MEDITATION ->{
                ARouter.getInstance().build("/wujia/meditationaudioplaypage")
                    .withString("goods_id", task.targetId.toString())
                    .withString("taskDay", dayInfo.taskDay)
                    .withInt("turnId", viewModel.turnId)
                    .withInt("circleType", circleType.type)
                    .withInt("classroomId", viewModel.bcClass.classId)
                    .navigation(requireContext())
                //记录点击打开跳转学习
                FamilyBcBridge.recordLearnData(viewModel.bcClass.classId, task.targetId, circleType.type)
            }
            CircleType.CIRCLE_TYPE_DAYPRAY -> { //每日祷告
                FamilyBcBridge.openCirclePublishPage(
                    requireContext(),
                    viewModel.bcClass.classId,
                    -1,
                    -1,
                    viewModel.turnId,
                    dayInfo.taskDay,
                    circleType
                )
            }
            CircleType.CIRCLE_TYPE_PSY_RECITE ->{ //认知背诵
                PsyReciteActivity.start(
                    requireContext(),
                    viewModel.bcClass.classId,
                    viewModel.turnId,
                    dayInfo.taskDay
                )
            }
            CircleType.CIRCLE_TYPE_SMILE -> {
                // Picks one image. The callback can run after the fragment detaches, so it uses
                // context?.let instead of requireContext().
                PictureSelectorActivity.launch(requireContext(), 1) { uris ->
                    val uri = uris?.getOrNull(0)
                    if (uri != null) {
                        context?.let { ctx ->
                            FamilyBcBridge.openCirclePublishPageWithImage(
                                ctx, viewModel.bcClass.classId,
                                -1,
                                -1,
                                viewModel.turnId,
                                dayInfo.taskDay,
                                circleType,
                                uri
                            )
                        }
                    }
                }
            }
            CircleType.CIRCLE_TYPE_AWARE_DIARY -> { //行为自察日记
                openDiaryPage(dayInfo, circleType)
            }
            CircleType.CIRCLE_TYPE_AI_AWARE_DIARY -> { //AI行为自察日记
                val status = task.taskStatus
                // A taskStatus of 0 opens the plain diary page; any other status opens the deep
                // detect page with the task's circle id.
                if (status == 0){
                    openDiaryPage(dayInfo, circleType)
                }else{
                    openDeepDetect(dayInfo, circleType, task.circleId)
                }
            }

            else -> {}
        }
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }

    /**
     * The checks run in order: shown, the preference set to true, non-null morningInfo, no clock
     * guide opened now, and a pending reminder. reminderPending is only used up after the guide
     * check, so a render that opens the guide leaves the reminder for a later render.
     */
    fun maybeShowStudyReminder(morningInfo: MorningInfo?) {
        if (isHidden) return
        val prefs = PreferenceHelper.getInstance(requireContext()).open(PreferenceHelper.DEFAULT)
        val alreadyReminded = prefs.getBoolean(PrefKeys.STUDY_REMINDER_ENABLED, false)
        if (!alreadyReminded){
            return
        }
        morningInfo ?: return
        if (showPermissionDialog()) {
            return
        }
        if (!reminderPending) {
            return
        }
        reminderPending = false
        if (morningInfo.showNoticePoup == 1) {
            // For each notice type, the first entry in the list decides. An explicit status of 0
            // for type 1 or type 2 leads to the plan dialog; if neither is 0 and notifications are
            // off at system level, the settings dialog opens instead.
            val isCircle = morningInfo.noticeTypeList?.firstOrNull { it.noticeType == 1 }?.status
            val isTask = morningInfo.noticeTypeList?.firstOrNull { it.noticeType == 2 }?.status
            if ((isCircle != null && isCircle == 0) || (isTask != null && isTask == 0)) {
                showReminderDialog("打开学习提醒", "打开全部通知，不错过任何学习提醒", "去打开", 0, morningInfo.noticeTime)
            } else {
                if (!NotificationUtils.isNotificationEnabled(requireContext())){
                    showNotificationDialog("打开学习提醒", "打开全部通知，不错过任何学习提醒", "去打开", 0)
                }
            }
        }
    }

    /**
     * Confirming opens SetPlanActivity with the notice time, class and current turn; the dialog
     * cannot be closed by a tap outside it.
     */
    fun showReminderDialog(title: String, message: String, button: String, @DrawableRes res: Int, noticeTime: String?) {
        dialog?.dismiss()

        getContext()?.let { context ->
            dialog = ConfirmDialog2(context, title, message, res, button).setOnConfirmListener { view ->
                SetPlanActivity.start(context, noticeTime, viewModel.bcClass.classId, viewModel.turnId)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

    fun showNotificationDialog(title: String, message: String, button: String, @DrawableRes res: Int) {
        dialog?.dismiss()

        getContext()?.let { context ->
            dialog = ConfirmDialog2(context, title, message, res, button)
                .setOnConfirmListener { view ->
                    NotificationUtils.openNotificationSettings(requireContext())
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

    /**
     * Returns true only when it opens the clock guide now. The dialog cannot be cancelled, and the
     * preference is written only from its button, so if it closes any other way it shows again on
     * a later render.
     */
    fun showPermissionDialog(): Boolean {
        val prefs = PreferenceHelper.getInstance(requireContext()).open(PreferenceHelper.DEFAULT)
        val showDialog = prefs.getBoolean(PrefKeys.CLOCK_GUIDE_SHOWN, false)
        if (showDialog) {
            return false
        }

        guideDialog?.dismiss()
        val dialog = Dialog(requireContext())
        guideDialog = dialog
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val view = ClockGuideBinding.inflate(dialog.layoutInflater)
        // Non-restricted classes get an extra 35dp of top padding on the time setting view.
        if (!viewModel.bcClass.isRestricted()) {
            view.guideTimeSetting.setPadding(0, DensityUtils.dp2px(requireContext(), 35f), 0, 0)
        }
        dialog.setContentView(view.root)
        dialog.window?.also { win ->
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            // For example, a 2000px tall screen gives a 1600px dialog, anchored to the top with a
            // transparent background.
            val height = (DensityUtils.getScreenHeight(requireContext()) * 0.8f).toInt()
            win.setLayout(width, height)
            win.attributes.also { wa ->
                wa.windowAnimations = R.style.windowAlphaAnim
                wa.gravity = Gravity.TOP
            }
            win.decorView.setBackgroundColor(Color.TRANSPARENT)
        }
        view.guideButton.setOnClickListener {
            dialog.dismiss()
            prefs.putBoolean(PrefKeys.CLOCK_GUIDE_SHOWN, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.show()

        return true
    }

    fun openLesson(lessonLive: LessonLive) {
        KtMainBridge.startLiveOrPlayback(
            requireContext(), lessonLive.classroomId, lessonLive.lessonId)
    }

    /**
     * Opens the live timetable at a time in milliseconds. Only when isCurrentWeek is 1 and now
     * lies within start to end (seconds) is the current time used; otherwise the turn's start is
     * used. Example: start 1000, end 2000, now 1500 gives 1,500,000.
     */
    fun openTurnPlayer(){
        viewModel.bcClass?.turns?.getOrNull(viewModel.turnIndex)?.let {turn ->
            val now = System.currentTimeMillis() / 1000
            val start = turn.startTime
            val end = turn.endTime
            var time: Long = start*1000
            if (turn.isCurrentWeek == 1){
                time = if (now < start) {
                    start * 1000
                } else if (now > end) {
                    start * 1000
                } else {
                    now * 1000
                }
            }
            KtMainBridge.startLiveTimetable(requireContext(), false, time)
        }
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    companion object {
        private const val KEY_BC_CLASS = "key_bcclass"

        /**
         * The class goes into the arguments so onCreate can restore it when the fragment is
         * recreated.
         */
        fun newInstance(bcClass: BcClass) = BCClassFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_BC_CLASS, bcClass)
            }
        }
    }
}
