/*
 * Shows the learning page for one chosen class. The fragment observes the view model's selected
 * class, page state, agreement errors and today-live data, and swaps a child fragment into
 * classDetailContainer for each class. A class can be selected through the view model, the picker
 * list, or an EventBus message with code 208. Each selection runs selectClass, which may show a
 * one-time guide, loads the agreement and week report, and rebuilds the detail fragment unless
 * that class is already shown. Starting a live lesson fetches the agreement first and launches
 * only when no agreement dialog is shown. onResume and onHiddenChanged reload data whenever the
 * page becomes visible.
 */
package com.ralronex.ktfamilybc.learn

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldemex.commonlib.view.dialog.AgreementDialog
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.moments.LearningCircleActivity
import com.ralronex.ktfamilybc.moments.adapter.CircleClassItemAdapter
import app.api.AgreementInfo
import app.api.BcClass
import app.api.ClassTodayLive
import event.EventMessage
import app.databinding.ClassSelectGuideBinding
import app.databinding.LearnFragmentBinding
import app.servicebridge.KtMainBridge
import app.servicebridge.QbMainBridge
import lq.BCLearnViewModel
import state.PageState2
import app.http.error.ApiError
import app.util.DensityUtils
import app.util3.applyStatusBarOffset
import toast.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import pa.PrefKeys
import pa.PreferenceHelper
import ui.loading.LoadingDialog
import app.pickmedia.AppConfig

/**
 * 学习页：班级选择及班级详情切换
 */
class BCLearnFragment : Fragment() {

    /**
     * Lazy, so the dialog is created on first use, when requireContext can succeed.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog.create(requireContext()) }

    private val viewModel: BCLearnViewModel by viewModels()
    /**
     * Assigned in onCreateView; every method that touches the view relies on that having run.
     */
    lateinit var binding: LearnFragmentBinding

    /**
     * currentFragment and currentClassId together let selectClass skip rebuilding the same class;
     * showInitialState clears both.
     */
    var currentFragment: Fragment? = null
    var currentClassId: Int? = null

    private fun initView() {
        // The circle entrance is made visible and clickable only for these two flavors; otherwise
        // it keeps the visibility set by the layout.
        val isShowCircle = AppConfig.isLsFlavor() || AppConfig.isPyFlavor()
        if (isShowCircle) {
            binding.circleEntrance.visibility = View.VISIBLE
            binding.circleEntrance.setOnClickListener(::onCircleClick)
        }

        applyStatusBarOffset(requireContext(), binding.container)
        binding.emptyLayout.setOnLayoutClickListener(::onLayoutClick)
        binding.classSelectTv.setOnClickListener(::onLiveClick)

        // 35dp converted to pixels for the today-live container's bottom offset.
        val bottomOffset = DensityUtils.dp2px(requireContext(), 35F)
        binding.todayLiveContainer.bottomOffset = bottomOffset
        binding.todayLiveContainer.setOnCloseListener { }
        binding.todayLiveContainer.setOnStartLiveListener(::onStartLive)
    }

    private fun observeViewModel() {

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again each time onCreateView runs.
        viewModel.classSelected.observe(viewLifecycleOwner, ::onClassSelected)

        viewModel.agreementError.observe(viewLifecycleOwner, ::showError)

        viewModel.pageState.observe(viewLifecycleOwner, ::renderPageState)

        viewModel.todayLive.observe(viewLifecycleOwner, ::renderTodayLive)
    }

    /**
     * 重置选择班级
     *
     */
    private fun resetSelectClass()
    {
        // Triggered by event code 21; what a null selection means is left to the view model.
        viewModel.selectClass(null)
    }

    /**
     * 渲染页面状态
     *
     * @param pageState 页面状态
     */
    private fun renderPageState(pageState: PageState2) {

        // Error types used here: 2 loading, 3 empty, 1 error, 4 content. onLayoutClick and
        // onViewCreated reuse 2 for loading, and EMPTY also clears the class detail area.
        when (pageState) {
            PageState2.LOADING -> binding.emptyLayout.setErrorType(2)
            PageState2.EMPTY -> {
                binding.emptyLayout.setErrorType(3)
                showInitialState()
            }
            PageState2.ERROR -> binding.emptyLayout.setErrorType(1)
            PageState2.CONTENT -> binding.emptyLayout.setErrorType(4)
        }
    }

    /**
     * 今日直播切换
     *
     * @param entity 今日直播实例
     */
    private fun renderTodayLive(entity: ClassTodayLive?) {
        binding.todayLiveContainer.bindLive(entity)
    }

    /**
     * 班级选择回调
     *
     * @param it 当前选择的班级实例
     */
    private fun onClassSelected(it: BcClass) {
        selectClass(it)
    }

    /**
     * 错误处理
     *
     * @param apiError 错误实例
     */
    private fun showError(apiError: ApiError) {
        ToastUtil2.show(requireContext(), apiError.message)
    }

    /**
     * 成长圈入口点击
     */
    private fun onCircleClick(view: View) {
        startActivity(Intent(context, LearningCircleActivity::class.java))
    }

    /**
     * 重新加载按钮点击
     *
     * @param view View
     */
    private fun onLayoutClick(view: View) {

        // Taps are ignored unless the layout is in an error state; it switches to loading (2)
        // first, and the result of reload arrives later through pageState.
        if (binding.emptyLayout.isError()) {
            binding.emptyLayout.setErrorType(2)

            viewModel.reload()
        }
    }

    /**
     * 班级选择按钮点击
     *
     * @param view View
     */
    private fun onLiveClick(view: View) {
        showClassPicker()
    }

    /**
     * 开始（恢复）直播
     *
     * @param classId 班级Id
     * @param lessionId 课程Id
     */
    private fun onStartLive(classId: Int, lessionId: Int) {
        getWeekReportOf(classId, lessionId)
    }

    /**
     * 班级选择取消点击
     *
     * @param view View
     */
    private fun onDialogBackgroundClick(view: View) {
        // Hides the picker at once, without reversing the fade-in from showClassPicker.
        binding.classDialogContainer.visibility = View.GONE
    }

    /**
     * 班级项点击
     * 切换班级。
     * @param adapter
     * @param view
     * @param position
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        binding.classDialogContainer.visibility = View.GONE
        // The item is cast to BcClass because the adapter is built from viewModel.bcClasses.
        val bcClass = adapter.getItem(position) as BcClass
        viewModel.selectClass(bcClass)
        // The local selectClass runs right away; if classSelected then reports the same class,
        // selectClass keeps the detail fragment because currentClassId already matches.
        selectClass(bcClass)
    }

    /**
     * 首次进入引导按钮点击
     *
     * @param dialog AlertDialog
     * @param editor 编辑器
     * @param it View
     */
    private fun onGuideButtonClick(dialog: Dialog, editor: PreferenceHelper.Editor, it: View) {
        dialog.dismiss()
        // Stores the flag so that later calls to maybeShowGuide return false without showing the
        // dialog.
        editor.put(PrefKeys.CLASS_GUIDE_SHOWN, true)


        // After the guide closes, the selected class is pushed into a BCClassFragment again; other
        // fragment types are left untouched.
        if (currentFragment is BCClassFragment)
        {
            viewModel.selectedClass()?.let {
                (currentFragment as BCClassFragment).setBcClass(it)
            }
        }
    }

    /**
     * 加载协议
     *
     * @param classId 班级Id
     */
    private fun loadAgreement(classId: Int) {
        // Hidden before loading so a previous class's agreement is not left showing;
        // showAgreementDialog shows it again only when a dialog is created.
        binding.agreementContainer.visibility = View.GONE

        viewModel.getAgreement(classId, false).observe(viewLifecycleOwner) {
            showAgreementDialog(classId, it)
        }
    }

    /**
     * 显示协议弹框
     *
     * @param id 班级Id
     * @param it 协议信息
     */
    private fun showAgreementDialog(id: Int, it: AgreementInfo?) {
        // A null agreement does nothing, so the container stays hidden from loadAgreement.
        it?.let { content ->
            val courseDialog = AgreementDialog.createDialog(id, content.content.toString(), content.agreement.toString())
            courseDialog?.let { dialog ->
                binding.agreementContainer.visibility = View.VISIBLE
                // The agreement is hosted as a child fragment inside agreementDialogContainer, not
                // as a separate window; its onClick removes it and hides the container again.
                childFragmentManager.beginTransaction().replace(R.id.agreementDialogContainer, dialog).commit()
                dialog.setDismissListener(object : AgreementDialog.DialogActionListener{
                    override fun onClick() {
                        childFragmentManager.beginTransaction().remove(dialog).commit()
                        binding.agreementContainer.visibility = View.GONE
                    }

                    override fun onKey2(classId: Int) {}
                })
            } ?: let {
                binding.agreementContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 加载周报
     *
     * @param classId 班级Id
     */
    private fun loadWeekReport(classId: Int) {
        viewModel.getWeekReport(classId).observe(viewLifecycleOwner, ::showWeekReport)
    }

    /**
     * 显示周报
     *
     * @param reportUrl 周报URL
     */
    private fun showWeekReport(reportUrl: String?) {
        val context = context
        // Stops when the URL is null or empty, the fragment is detached, or there is no context;
        // this check is what makes reportUrl!! in the click handler non-null.
        if (TextUtils.isEmpty(reportUrl) || isDetached || context == null) return
        val view = View.inflate(context, R.layout.fbc_dialog_week_report, null)
        val alertDialog = Dialog(context, com.ralronex.baselib.R.style.CommonDialogStyle)
        // The dialog cannot be dismissed by back or outside taps, only by the content or close
        // views.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.setContentView(view)
        alertDialog.show()
        view.findViewById<View>(R.id.content).setOnClickListener {
            openWeekReportPage(alertDialog, context, reportUrl!!, it)
        }

        view.findViewById<View>(R.id.close).setOnClickListener {
            alertDialog.dismiss()

        }
    }

    /**
     * 打开周报H5网页
     *
     * @param dialog AlertDialog
     * @param context Context
     * @param it 周报URL
     * @param view View
     */
    private fun openWeekReportPage(dialog: Dialog, context: Context, it: String, view: View) {
        // Dismissed before the page opens so the dialog is not left behind on return.
        dialog.dismiss()
        QbMainBridge.openWebPage(context, it)
    }

    /**
     * 显示班级选择弹窗
     */
    private fun showClassPicker() {
        // Without a class list the picker is not shown at all.
        val list = viewModel.bcClasses ?: return
        binding.classDialogContainer.visibility = View.VISIBLE
        binding.dialogBackground.setOnClickListener(::onDialogBackgroundClick)
        // Background alpha starts at 0 and the animator fades it to 1 over 300 ms.
        binding.dialogBackground.alpha = 0F
        val animator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 300
        animator.addUpdateListener {
            binding.dialogBackground.alpha = it.animatedValue as Float
        }
        animator.start()
        // 如果班级超过（包含）8个，列表使用固定高度
        (if (list.size >= 8) DensityUtils.dp2px(requireContext(), 362F)
        else ViewGroup.LayoutParams.WRAP_CONTENT).also { binding.classRecycleView.layoutParams.height = it }

        val currentSelected = viewModel.selectedClass()
        // The selected class id marks the current item; 0 is passed when nothing is selected.
        val classItemAdapter = CircleClassItemAdapter(list, currentSelected?.classId ?: 0)
        binding.classRecycleView.adapter = classItemAdapter
        // Each time the picker opens, a new adapter is built from the current list.
        classItemAdapter.setOnItemClickListener(::onItemClick)
    }

    /**
     * 首次进入引导弹窗
     *
     * @return 是否显示了引导弹窗
     */
    private fun maybeShowGuide(): Boolean {
        val editor = PreferenceHelper.get(requireContext()).edit(PreferenceHelper.DEFAULT)
        // Read through the same editor that onGuideButtonClick later writes to, so the guide
        // appears until its button is tapped once.
        val isGuideShown = editor.get(PrefKeys.CLASS_GUIDE_SHOWN, false)
        if (isGuideShown) return false
        val alertDialog = Dialog(requireContext())
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        val guide = ClassSelectGuideBinding.inflate(alertDialog.layoutInflater)
        alertDialog.setContentView(guide.root)
        alertDialog.window?.let {
            // -1 is MATCH_PARENT width; the height is 80% of the screen, e.g. 1600px on a
            // 2000px-tall screen.
            it.setLayout(-1, (DensityUtils.getScreenHeight(requireContext()) * 0.8F).toInt())
            it.attributes.windowAnimations = R.style.windowAlphaAnim
            it.attributes.gravity = Gravity.TOP
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
        }
        guide.guideButton.setOnClickListener { view -> onGuideButtonClick(alertDialog, editor, view) }
        alertDialog.show()
        // The return value is ignored by selectClass.
        return true
    }

    /**
     * 检查协议后进入直播
     *
     * @param classId 班级Id
     * @param lessionId 课程Id
     */
    private fun getWeekReportOf(classId: Int, lessionId: Int) {

        // The loading dialog covers the agreement request and is dismissed when the observer
        // fires.
        loadingDialog.show()
        viewModel.getAgreement(classId, false).observe(viewLifecycleOwner) { agreementInfo ->
            loadingDialog.dismiss()
            // Launches only when agreement info exists and showIfNeeded returns false; true means
            // an agreement dialog was shown and the launch is skipped.
            if (agreementInfo != null && !AgreementDialog.showIfNeeded(childFragmentManager, true, classId, agreementInfo.content.toString(), agreementInfo.agreement.toString())) {
                context?.let { ctx -> KtMainBridge.startLiveOrPlayback(ctx, classId, lessionId) }
            }
        }
    }

    private fun selectClass(bcClass: BcClass) {
        // Checked on every selection; it returns at once once the guide flag is stored.
        maybeShowGuide()
        loadAgreement(bcClass.classId)
        loadWeekReport(bcClass.classId)

        // 当前显示的已经是该班级的页面时，不重新创建
        if (currentFragment != null && currentClassId == bcClass.classId) {
            if (currentFragment is BCClassFragment) {
                (currentFragment as BCClassFragment).setBcClass(bcClass)
            }
            return
        }
        currentClassId = bcClass.classId

        binding.classSelectTv.text = bcClass.title
        // Styled classes use BCClassFragment, and displayTurn picks the look: 0 gives background
        // learn2 with white text, any other value gives learn3 with color_2a4066; the text color
        // also tints the selector's compound drawable.
        if (bcClass.isOtherStyle()) {
            val textColor: Int
            if (bcClass.displayTurn == 0) {
                binding.learnBG.setImageResource(R.mipmap.fbc_ic_bg_main_learn2)
                textColor = Color.WHITE
            } else {
                binding.learnBG.setImageResource(R.mipmap.fbc_ic_bg_main_learn3)
                textColor = resources.getColor(com.ralronex.baselib.R.color.color_2a4066)
            }
            binding.classSelectTv.setTextColor(textColor)
            binding.classSelectTv.compoundDrawableTintList = ColorStateList.valueOf(textColor)
            val fragment = BCClassFragment.newInstance(bcClass)
            currentFragment = fragment
            // A refresh from the class fragment goes back to syncLearnState.
            fragment.setRefreshCallback { viewModel.syncLearnState() }
        }
        else {
            binding.learnBG.setImageDrawable(null)
            val textColor = resources.getColor(com.ralronex.baselib.R.color.color_323C32)
            binding.classSelectTv.setTextColor(textColor)
            binding.classSelectTv.compoundDrawableTintList = ColorStateList.valueOf(textColor)
            // Unstyled classes clear the background and take their detail fragment from
            // KtMainBridge.
            currentFragment = KtMainBridge.getClassDetailFragment(bcClass.classId)
        }

        // Both branches assign currentFragment before this replace.
        childFragmentManager.beginTransaction().replace(binding.classDetailContainer.id, currentFragment!!).commit()
    }

    private fun showInitialState() {
        binding.classSelectTv.text = null
        currentFragment = null
        currentClassId = null
        // An empty Fragment takes the place of the previous class's detail page.
        childFragmentManager.beginTransaction().replace(binding.classDetailContainer.id, Fragment()).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LearnFragmentBinding.inflate(inflater, container, false)
        initView()
        observeViewModel()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible closes the picker and refreshes data; onResume does the same only when
        // not hidden, so tab switches and returning to the screen are both covered.
        if (!hidden) {
            binding.classDialogContainer.visibility = View.GONE
            viewModel.reload()
            viewModel.syncLearnState()
        }

    }

    /**
     *
     * @param event EventMessage<*>
     */
    @Subscribe
    fun onReceiveMessage(event: EventMessage<*>) {
        when (event.code) {
            // Code 21 clears the selection; code 208 carries the id of a class to select.
            21 -> resetSelectClass()

            208 -> {
                val classId = event.data
                // Payloads that are not Int are ignored.
                if (classId !is Int) {
                    return
                }
                // An id that is not in bcClasses selects nothing.
                val findClass: BcClass? = viewModel.bcClasses.find {
                    (it.classId == classId)
                }
                findClass?.let {
                    viewModel.selectClass(it)
                    selectClass(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            binding.classDialogContainer.visibility = View.GONE
            viewModel.reload()
            viewModel.syncLearnState()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows loading before the first pageState value arrives.
        binding.emptyLayout.setErrorType(2)
    }
}
