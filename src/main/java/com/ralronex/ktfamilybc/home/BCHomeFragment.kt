/*
 * Shows a home page that loads its data through BCHomeViewModel and fills a profile header, a
 * consult module, a test module and a today's-live module. Data reloads when the page becomes
 * visible: on resume while not hidden, on un-hide, on pull-to-refresh, and on a tap of the empty
 * layout when it allows a reload. Two LiveData streams drive the UI. homeData fills the modules
 * through bindData, and pageState switches the empty layout between loading, error, empty and
 * content. Taps on tests and on the profile button open a web view through ARouter, and live items
 * open through KtMainBridge.
 */
package com.ralronex.ktfamilybc.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.ktfamilybc.home.layout.MainHomeTestModuleLayout
import com.ralronex.ktfamilybc.home.layout.MainHomeTodayLiveModuleLayout
import app.api.HomeData
import app.api.HomeTest
import app.api.TodayLive
import app.databinding.HomeFragmentBinding
import app.endpoint.ApiUrls
import app.servicebridge.KtMainBridge
import util.NotificationUtils
import app.util3.applyStatusBarOffset
import dialog.ConfirmDialog2
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import viewmodel.BCHomeViewModel
import state.PageState2
import app.util.date.DateUtils
import pa.PrefKeys
import pa.PreferenceHelper

class BCHomeFragment : Fragment() {
    /**
     * viewModels() scopes the ViewModel to this fragment, so it outlives view recreation while
     * binding does not.
     */
    val viewModel by viewModels<BCHomeViewModel>()

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: HomeFragmentBinding;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        initView();
        observeViewModel()
        checkNotificationPermission()
        return binding.root;
    }

    /**
     * Show and hide transactions do not call onResume, so this pairs with onResume to reload on
     * every return to view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadHomeData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            viewModel.loadHomeData()
        }
    }

    private fun initView() {
        binding.icTxtSort.setOnClickListener {
            EventBus.getDefault().post(EventMessage<Any>(1001));
        }
        applyStatusBarOffset(requireContext(), binding.icTxtSort);

        val scrollView = binding.scrollView;
        // Gives 56% of the screen width, truncated to an Int; at 1080 px wide, 604.8 becomes 604.
        // It serves as the scroll view's top padding and the empty layout's top margin, so both
        // start at the same offset.
        val screenWidth = (resources.displayMetrics.widthPixels * 0.56f).toInt()
        scrollView.setPadding(
            scrollView.paddingLeft,
            screenWidth, // 顶部间距
            scrollView.paddingRight,
            scrollView.paddingBottom
        )

        val emptyLayout = binding.emptyLayout;
        val layoutParams = emptyLayout.layoutParams
        if (layoutParams != null) {
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = screenWidth
            }
            // Reassigning the params makes the view request a layout, so the new margin takes
            // effect.
            emptyLayout.layoutParams = layoutParams
        }

        binding.smartLayout.setOnRefreshListener {
            viewModel.loadHomeData()
        }
        binding.emptyLayout.setOnLayoutClickListener {
            if (binding.emptyLayout.canReload()) {
                // Setting LOADING first switches the empty layout to its loading look (type 2)
                // before the request goes out.
                viewModel.pageState.value = PageState2.LOADING
                viewModel.loadHomeData()
            }
        }

        binding.profilesEditBtn.setOnClickListener {
            openFamilyArchives()
        }

        binding.testModule.setOnItemClickListener(object : MainHomeTestModuleLayout.OnTestClickListener {
            override fun onTestClick(test: HomeTest?) {
                test ?: return
                // isReport is 0 while there is no result (resultId <= 0). With a result it is 1
                // when showReport is 1 and 2 otherwise; for example, resultId 57 with showReport 0
                // gives 2.
                val isReport = if (test.resultId > 0) {
                    when (test.showReport) {
                        1 -> 1
                        else -> 2
                    }
                } else {
                   0
                }
                // With a result the path uses the result id; otherwise it uses target_id.
                val targetId = if (test.resultId > 0) test.resultId else test.target_id
                val url = ApiUrls.buildEvaluationPath(targetId, isReport, test.classroomId)

                ARouter.getInstance()
                    .build("/wujia/jswebview")
                    .withBoolean("show_title", false)
                    .withString("url", url)
                    .navigation(requireContext())
            }
        })

        binding.todayLiveModule.setOnItemClickListener(object : MainHomeTodayLiveModuleLayout.LiveActionListener {
            override fun onLiveItemClick(live: TodayLive?) {
                live?.let {
                    KtMainBridge.startLiveOrPlayback(requireContext(), it.classroomId, it.lessonId)
                }
            }
            override fun onMoreClick() {
                KtMainBridge.startLiveTimetable(requireContext())
            }
        })
    }

    private fun observeViewModel() {
        // Observers tied to viewLifecycleOwner detach when the view is destroyed, so a recreated
        // view registers fresh ones.
        viewModel.homeData.observe(viewLifecycleOwner) { onDataLoaded(it) }
        viewModel.pageState.observe(viewLifecycleOwner) { showLoadState(it) }
    }

    private fun onDataLoaded(data: HomeData?) {
        // Both observers stop the refresh spinner, because either a data update or a state update
        // ends a pull-to-refresh.
        binding.smartLayout.finishRefresh()
        // The profile container becomes visible even when data is null.
        binding.profilesContainer.visibility = View.VISIBLE
        data?.let { bindData(it) }
    }

    /**
     * Maps each PageState2 value to the numeric type that the empty layout takes.
     */
    private fun showLoadState(state: PageState2) {
        binding.smartLayout.finishRefresh()
        when (state) {
            PageState2.LOADING -> {
                binding.emptyLayout.setErrorType(2)
            }

            PageState2.ERROR -> {
                binding.emptyLayout.setErrorType(1)
            }

            PageState2.EMPTY -> {
                binding.emptyLayout.setErrorType(3)
            }

            PageState2.CONTENT -> {
                binding.emptyLayout.setErrorType(4)
            }
        }
    }

    fun bindData(data: HomeData) {
        // A familyDateTime of 0 or less shows "--" instead of a date.
        val dateStr =
            if (data.familyDateTime > 0) DateUtils.formatTime(
                data.familyDateTime,
                "yyyy-MM-dd"
            ) else "--"
        binding.profilesUpdateTimeTv.text = "最近更新时间：$dateStr"

        // The consult module is enabled only when isHaveFamilyConsult equals 1.
        binding.consultModule.bindClassIds(data.isHaveFamilyConsult == 1, data.familyConsultLists)

        binding.testModule.bindTests(data.lists)

        binding.todayLiveModule.setLiveData(data.todayLiveList.toMutableList())
    }

    fun openFamilyArchives() {
        val url = ApiUrls.buildPsyPath("/cashback/familyArchives?sourceType=app")
        ARouter.getInstance()
            .build("/wujia/jswebview")
            .withBoolean("show_title", false)
            .withString("url", url)
            .navigation(requireContext())
    }

    fun checkNotificationPermission() {
        val prefs = PreferenceHelper.get(requireContext()).open(PreferenceHelper.DEFAULT_FILE)
        // The dialog shows only while the stored flag is still true (it defaults to true) and
        // notifications are off. The flag is then cleared, so the prompt appears at most once for
        // these preferences.
        if (prefs.getBoolean(PrefKeys.SHOW_NOTIFICATION_DIALOG, true) and !NotificationUtils.areNotificationsEnabled(requireContext())) {
            showNotificationDialog()
            prefs.putBoolean(PrefKeys.SHOW_NOTIFICATION_DIALOG, false)
        }
    }

    fun showNotificationDialog() {
        // Only the confirm action is wired; it opens the system notification settings.
        ConfirmDialog2(requireContext(), "开启消息推送", "不错过任何上课提醒、系统消息提醒等", "去设置").setOnConfirmClickListener {
            NotificationUtils.openNotificationSettings(requireContext())
        }.show()
    }
}
