/*
 * Shows a morning practice module: week tabs driven by LearnViewModel, a module title and check-in
 * reminder from a MorningInfo, a row of days, and for the chosen day either two weighted task
 * cards or up to three clock slots. bindViewModel builds the tabs. On a tab change it clears the
 * remembered day and asks the view model to select that turn. bindPlan then renders the plan,
 * picks a default day when none is remembered, and installs a MorningDaysAdapter whose selection
 * callback switches between bindTaskCards and bindClockViews. selectedDayIndex is the state shared
 * across calls, and task taps that pass the day checks go to the single listener from
 * setOnItemClickListener.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.servicebridge.FamilyBcBridge
import app.circle.CircleType
import com.google.android.material.tabs.TabLayout
import com.ralronex.baselib.R.color
import com.ralronex.baselib.widget.roundview.RoundConstraintLayout
import com.ralronex.baselib.widget.roundview.RoundTextView
import com.ralronex.ktfamilybc.R
import app.databinding.LayoutMorningBinding
import app.api.DayInfo
import app.api.MorningInfo
import app.api.Task
import app.api.Turn
import toast.ToastUtil2
import app.util.DensityUtils
import viewmodel.LearnViewModel

class LearnMorningNewModuleLayout : RoundConstraintLayout {
    /**
     * Inflated into this view by a property initializer. It must stay declared above the init
     * block, because Kotlin runs initializers and init blocks in source order and initClockViews
     * reads binding.
     */
    private var binding: LayoutMorningBinding = LayoutMorningBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Three clock slots, paired by index with clockBgArray; slot i shows task i of the chosen day.
     */
    private lateinit var clockStateArray: Array<RoundTextView>
    private lateinit var clockBgArray: Array<ImageView>
    private var plan: MorningInfo? = null
    private var hour = 0
    private var minute = 0

    /**
     * 记录当前选中的天数
     */
    private var selectedDayIndex = -1


    /**
     * One receiver for task taps from both the task cards and the clock slots; while it is null,
     * taps that pass the checks do nothing.
     */
    private var itemClickListener: ((dayInfo: DayInfo, task: Task) -> Unit)? = null


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        initClockViews()
    }

    private fun initClockViews() {
        clockStateArray = arrayOf(binding.tvClockState1, binding.tvClockState2, binding.tvClockState3)
        clockBgArray = arrayOf(binding.ivClockBg1, binding.ivClockBg2, binding.ivClockBg3)
    }

    /**
     * Builds a tab whose custom view is an inflated RoundTextView carrying the turn name. The
     * current turn starts in theme green, or color 0 if the tab has no context. tab must be
     * non-null, because the !! throws otherwise.
     */
    private fun createTab(tab: TabLayout?, turnName: String?, isCurrent: Boolean): TabLayout.Tab {
        val turnView = inflate(getContext(), R.layout.fbc_view_tab_innner_turn, null) as RoundTextView

        turnView.text = turnName
        if (isCurrent) {
            val color = tab?.context?.getColor(com.ralronex.baselib.R.color.theme_green) ?: 0
            turnView.setTextColor(color)
        }
        return tab!!.newTab().setCustomView(turnView)
    }

    /**
     * 根据任务类型获取对应的图标组
     * @param circleType 圈子类型
     * @param taskIndex 任务索引 (0-2)
     * @return IntArray: [icon, smallIcon, colorInt]
     */
    private fun getCircleIcons(circleType: CircleType, taskIndex: Int): IntArray {
        // Returns [background icon, small status icon, text color]. The two meditation-like types
        // share one set, the two diary types share another, and any unmatched type falls back to
        // the day-pray set.
        return when (circleType) {
            CircleType.CIRCLE_TYPE_QUIET_HEART, CircleType.CIRCLE_TYPE_MEDITATION -> {
                intArrayOf(
                    R.mipmap.fbc_ic_plan_meditation,
                    R.mipmap.fbc_ic_meditation_task_done,
                    Color.parseColor("#FFA589FC")
                )
            }

            CircleType.CIRCLE_TYPE_DAYPRAY -> {
                intArrayOf(
                    R.mipmap.fbc_ic_plan_day_pray_new,
                    R.mipmap.fbc_ic_meditation_task_doneic_smile_task_done,
                    Color.parseColor("#FFFA9E4F")
                )
            }

            CircleType.CIRCLE_TYPE_SMILE -> {
                intArrayOf(
                    R.mipmap.fbc_ic_plan_smile,
                    R.mipmap.fbc_ic_meditation_task_doneic_smile_task_done,
                    Color.parseColor("#FFFA9E4F")
                )
            }

            CircleType.CIRCLE_TYPE_AI_AWARE_DIARY, CircleType.CIRCLE_TYPE_AWARE_DIARY -> {
                intArrayOf(
                    R.mipmap.fbc_ic_plan_aware_diary,
                    R.mipmap.fbc_ic_daypray_task_done,
                    Color.parseColor("#FFFD6078")
                )
            }

            CircleType.CIRCLE_TYPE_PSY_RECITE -> {
                intArrayOf(
                    R.mipmap.fbc_ic_psy_recite,
                    R.mipmap.fbc_ic_meditation_task_doneic_smile_task_done,
                    Color.parseColor("#FFFA9E4F")
                )
            }

            else -> {
                intArrayOf(
                    R.mipmap.fbc_ic_plan_day_pray_new,
                    R.mipmap.fbc_ic_meditation_task_doneic_smile_task_done,
                    Color.parseColor("#FFFA9E4F")
                )
            }
        }
    }

    /**
     * Rebuilds the week tabs from viewModel.bcClass.turns. Old tabs and listeners are dropped
     * first so a repeat call does not stack duplicate listeners. With null turns it returns and
     * leaves the tab row empty.
     */
    fun bindViewModel(viewModel: LearnViewModel) {
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.clearOnTabSelectedListeners()
        if (null == viewModel.bcClass.turns) {
            return
        }

        val turnList: List<Turn> = viewModel.bcClass.turns ?: emptyList()
        for (i in turnList.indices) {
            val turn = turnList[i]
            // The label is the week number inside the week caption when weekNum is set, otherwise
            // the turn's own name.
            val turnName = if (null != turn.weekNum) {
                "第" + turn.weekNum + "周"
            } else {
                turn.name
            }

            // An isCurrentWeek of 0 marks the current week; the click handler below treats any
            // value above 0 as locked.
            val isCurrent = turn.isCurrentWeek == 0
            // The tab's own view is made non-clickable so that only the custom view's handler
            // below decides whether a tab may be selected.
            val tab = createTab(binding.tabLayout, turnName, isCurrent).also { it.view.isClickable = false }
            tab.customView?.setOnClickListener {
                // 未解锁的周次不可切换
                val status = viewModel.bcClass.turns?.getOrNull(i)?.isCurrentWeek ?: 1
                if (status > 0) {
                    ToastUtil2.show(context, "暂未解锁")
                } else {
                    binding.tabLayout.selectTab(tab)
                }
            }
            binding.tabLayout.addTab(tab)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView
                if (null != view && view is TextView) {
                    view.setSelected(true)
                    // -0x1 is 0xFFFFFFFF, which gives white text for the selected tab.
                    view.setTextColor(-0x1)
                }
                // The remembered day is cleared first, so the next bindPlan chooses a default day
                // for the new turn instead of reusing an index from the previous one.
                resetSelectedDay()
                viewModel.selectTurn(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val v = tab.customView
                if (null != v) {
                    if (v is TextView) {
                        v.isSelected = (false)
                        // A turn missing at this position defaults to 1, so its tab text falls
                        // back to grey.
                        val turn = viewModel.bcClass.turns?.getOrNull(tab.position)
                        val isCurrent: Int = turn?.isCurrentWeek ?: 1

                        if (0 == isCurrent) {
                            val color = v.context.getColor(com.ralronex.baselib.R.color.theme_green)
                            v.setTextColor(color)
                        } else {
                            v.setTextColor(Color.parseColor("#FF6A788E"))
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Preselects viewModel.turnIndex; an out-of-range index yields null and nothing is
        // selected. The styling is set by hand because the first addTab already selected tab 0
        // before the listener existed. Selecting index 0 again therefore only reaches the empty
        // onTabReselected.
        binding.tabLayout.getTabAt(viewModel.turnIndex)?.also {
            it.customView?.apply {
                if (this is TextView) {
                    isSelected = true
                    setTextColor(-1)
                }
            }
            binding.tabLayout.selectTab(it)
        }

    }

    fun resetSelectedDay() {
        selectedDayIndex = -1
    }

    /**
     * With needRefreshTab the tab row shows, and a null plan leaves only the default module name
     * with the reminder hidden. Without it the tabs hide, and a null plan or an empty day list
     * hides the whole view. Otherwise the plan, hour and minute are stored before rendering.
     */
    fun bindPlan(plan: MorningInfo?, hour: Int, minute: Int, needRefreshTab: Boolean) {
        this.visibility = View.VISIBLE
        var moduleName: String = "心理练习"
        if (needRefreshTab) {
            binding.tabLayout.visibility = (View.VISIBLE)
            binding.tabDivider.visibility = (View.VISIBLE)

            if (null == plan) {
                binding.tvModuleName.text = moduleName
                binding.tvNoticeTime.visibility = (View.GONE)
                binding.noticeTimeIcon.visibility = (View.INVISIBLE)
                return
            }
        } else {
            binding.tabLayout.visibility = (View.GONE)
            binding.tabDivider.visibility = (View.GONE)

            if (null == plan || plan.dayList.isEmpty()) {
                this.visibility = View.GONE
                return
            }

        }
        this.plan = plan
        this.hour = hour
        this.minute = minute
        // Keeps only hours and minutes: "07:30:00" splits into three parts and becomes "07:30".
        // With fewer than two parts the raw noticeTime is shown, and a null one shows as an empty
        // string.
        val strings = plan.noticeTime?.split(":") ?: emptyList()
        var checkInTime = plan.noticeTime
        if (strings.size >= 2) {
            checkInTime = strings[0] + ":" + strings[1]
        }

        binding.tvNoticeTime.text ="每天" + (checkInTime ?: "") + "晨练打卡"
        binding.noticeTimeIcon.visibility = (View.VISIBLE)
        // Tapping the reminder opens the plan-setting page with the raw noticeTime plus the hour
        // and minute passed to this call.
        binding.tvNoticeTime.setOnClickListener {
            FamilyBcBridge.openSetPlanPage(
                context,
                plan.noticeTime,
                hour,
                minute
            )
        }

        moduleName = plan.moduleName
        if (moduleName.isEmpty()) moduleName = "心理练习"
        // Colors the last two characters theme green; for a four-character name the span covers
        // indices 2 to 4. Names shorter than two characters are set without a span.
        if (moduleName.length >= 2) {
            val ss = SpannableString(moduleName)
            val colorSpan = ForegroundColorSpan(resources.getColor(color.theme_green))
            ss.setSpan(
                colorSpan,
                moduleName.length - 2,
                moduleName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvModuleName.text = (ss)
        } else {
            binding.tvModuleName.text = (moduleName)
        }

        val dayList = plan.dayList
        // A default day is chosen only when none is remembered, so a day the user picked survives
        // later bindPlan calls until resetSelectedDay runs.
        if (selectedDayIndex == -1) {
            selectedDayIndex = 0
            var first = -1
            for (i in dayList.indices) {
                val day = dayList[i]
                // An isToday of 0 marks today; that day wins and ends the scan.
                if (day.isToday == 0) {
                    selectedDayIndex = i
                    break
                }

                // Until today is found, the first day with clockStatus 0 or 2 is kept as a
                // fallback.
                if (first == -1) {
                    if (day.clockStatus == 0 || day.clockStatus == 2) {
                        first = i
                    }
                }
            }

            // Example: no day is today and clockStatus runs 1, 2, 0, so first is 1 and day 1 is
            // selected. If today is day 0, the loop breaks before first is set, so day 0 stays
            // selected.
            if (selectedDayIndex == 0 && first != -1) {
                selectedDayIndex = first
            }
        }

        // Clears all clock slots; they are filled only from the day selection callback below.
        bindClockViews(null)

        // 动态计算间距
        val screenWidth = resources.displayMetrics.widthPixels
        // 屏幕宽度减去 60dp
        val recyclerViewWidth = screenWidth - DensityUtils.dpToPx(context, 60f)

        // 计算间距
        val totalContentWidth = DensityUtils.dpToPx(context, 52f + 158f)
        // Spreads the width left after 60 dp of margin and 210 dp of content over six gaps.
        // Example at 3 px per dp on a 1080 px screen: 900 − 630 = 270, so each gap is 45 px, above
        // the 8 dp (24 px) floor.
        val gapWidth = (recyclerViewWidth - totalContentWidth) / 6

        // 设置间距
        // 获取8dp的像素值
        val minGapWidth = DensityUtils.dpToPx(context, 8f)
        // 确保间隙不会太小
        val finalGapWidth = if (gapWidth < minGapWidth) {
            minGapWidth
        } else {
            gapWidth
        }

        // 使用 MorningDaysAdapter
        val adapter = MorningDaysAdapter(dayList)
        // A new adapter is built on every bind and starts at the computed or remembered day.
        adapter.setSelectedPosition(selectedDayIndex)
        adapter.setDividerWidth(finalGapWidth)
        binding.rvDays.adapter = adapter

        // 设置点击事件：更新日期选中状态，切换不同的展示布局
        adapter.setOnDaySelectListener { day: DayInfo ->
            this.selectedDayIndex = adapter.getSelectedPosition()

            // 判断是否为双任务模式（1个冥想 + 1个觉察日记）
            val isDualTaskMode = (day.taskList.size == 2 &&
                    day.taskList.any { it.taskType == CircleType.CIRCLE_TYPE_MEDITATION.code } &&
                    day.taskList.any {
                        // Either diary type counts as the diary task.
                        it.taskType == CircleType.CIRCLE_TYPE_AI_AWARE_DIARY.code ||
                                it.taskType == CircleType.CIRCLE_TYPE_AWARE_DIARY.code
                    })

            // Dual mode needs exactly two tasks: one meditation task and one diary task. Any other
            // mix, including three tasks, uses the clock slots. The day index is copied from the
            // adapter before this point, so the choice is kept across rebinds.
            if (isDualTaskMode) {
                // 双任务展示：显示任务卡片，隐藏时钟布局
                binding.layoutDualTask.visibility = (View.VISIBLE)
                binding.layoutClock.visibility = (View.GONE)
                // 绑定数据到新布局
                bindTaskCards(day)
            } else {
                // 时钟展示：隐藏任务卡片，显示时钟布局
                binding.layoutDualTask.visibility = (View.GONE)
                binding.layoutClock.visibility = (View.VISIBLE)
                // 绑定数据到原有时钟布局
                bindClockViews(day)
            }
        }

    }

    /**
     * 绑定双任务卡片数据（新布局）
     */
    private fun bindTaskCards(day: DayInfo) {
        // Holds exactly two cards. This is reached only in dual mode, where taskList has two
        // entries, so index i stays in range.
        val taskViews = arrayOf(binding.taskCardFirst, binding.taskCardSecond)

        for (i in day.taskList.indices) {
            val task = day.taskList[i]
            val circleType = CircleType.fromCode(task.taskType)
            val taskView = taskViews[i]

            // 根据任务类型设置样式
            val params = taskView.root.layoutParams as ConstraintLayout.LayoutParams
            val bgColor: Int
            val smallIconRes: Int

            // Any type other than meditation is styled as the diary card, which dual mode ensures
            // is the other task.
            if (circleType == CircleType.CIRCLE_TYPE_MEDITATION) {
                // 冥想类型
                taskView.ivTaskIcon.setImageResource(R.mipmap.fbc_ic_plan_meditation_new_max)
                taskView.ivTaskTitle.setImageResource(R.mipmap.fbc_ic_plan_meditation_text)
                taskView.tvTaskDesc.setText("调节情绪压力·10分钟")
                bgColor = Color.parseColor("#FFA589FC")
                smallIconRes = R.mipmap.fbc_ic_meditation_task_done
            } else {
                // 觉察日记类型 (CIRCLE_TYPE_AI_AWARE_DIARY 或 CIRCLE_TYPE_AWARE_DIARY)
                taskView.ivTaskIcon.setImageResource(R.mipmap.fbc_ic_plan_aware_new)
                taskView.ivTaskTitle.setImageResource(R.mipmap.fbc_ic_plan_aware_text)
                taskView.tvTaskDesc.setText("看见内在自我·5分钟")
                bgColor = Color.parseColor("#FFFD6078")
                smallIconRes = R.mipmap.fbc_ic_daypray_task_done
            }
            taskView.tvTaskState.setTextColor(bgColor)

            // 觉察卡片比冥想卡片小一点
            if (circleType == CircleType.CIRCLE_TYPE_MEDITATION){
                // As chain weights, the meditation card takes 191 of 304 parts, about 63% of the
                // row, and the diary card takes the remaining 113.
                params.horizontalWeight = 191f
            }else{
                params.horizontalWeight = 113f
            }

            taskView.root.layoutParams = params

            // 设置小图标（带透明度控制）
            val smallIconDrawable = resources.getDrawable(smallIconRes).constantState?.newDrawable()?.mutate()
            smallIconDrawable?.let {
                // Bounds are set by hand because setCompoundDrawables draws with the drawable's
                // existing bounds.
                it.setBounds(
                    0,
                    0,
                    it.minimumWidth,
                    it.minimumHeight
                )
            }
            // 未完成状态：30% 透明度
            // 已完成状态：不透明
            if (task.taskStatus != 1) {
                // 76 of 255 is about 30% opacity for an unfinished task; a taskStatus of 1 means
                // done.
                smallIconDrawable?.alpha = 76 // 30%
            } else {
                smallIconDrawable?.alpha = 255 // 100%
            }
            taskView.tvTaskState.setCompoundDrawables(smallIconDrawable, null, null, null)

            // 设置状态文字
            taskView.tvTaskState.setText(if (task.taskStatus == 1) "已完成" else "去打卡")

            // 设置点击事件
            taskViews[i].root.setOnClickListener {
                // A todayStatus above 0 shows the not-yet-open toast; otherwise a clockStatusCode
                // of 3 shows the joined-after-this-week toast. Either case blocks the listener.
                if (day.todayStatus > 0) {
                    ToastUtil2.show(
                        context,
                        "感受到你的热情啦！练习功能于正式的开课时间开启，请稍后再来~"
                    )
                } else if (day.clockStatusCode == 3) {
                    ToastUtil2.show(context, "此周次在你加入班级之前，无需补卡～")
                }

                if (day.clockStatusCode == 3 || day.todayStatus > 0) {
                } else {
                    // Once the day checks pass, an unfinished task always reaches the listener,
                    // and a done one does so only when its circle type is trainable.
                    if (task.taskStatus != 1 || circleType.isTrainable) {
                        itemClickListener?.invoke(day, task)
                    }
                }
            }
        }
    }

    /**
     * 绑定时钟展示数据（原有布局）
     */
    private fun bindClockViews(day: DayInfo?) {
        // Every slot is cleared first so that a day with fewer tasks keeps no icons, text or click
        // handlers from the previous day. A null day stops after clearing.
        for (bg in clockBgArray) {
            bg.setOnClickListener(null)
            bg.setImageDrawable(null)
        }

        for (state in clockStateArray) {
            state.text = ""
            state.setCompoundDrawables(null, null, null, null)
        }

        if (null == day) return

        for (i in day.taskList.indices) {
            // At most three tasks are shown, one per slot.
            if (i >= 3) break //只显示三个圈子小图标

            val task = day.taskList[i]
            val circleType = CircleType.fromCode(task.taskType)

            // An OTHER-type task leaves its slot blank. Later tasks keep their own index, so the
            // slots are not compacted.
            if (circleType == CircleType.CIRCLE_TYPE_OTHER) {
                continue
            }

            val icons = getCircleIcons(circleType, i)
            val bgIcon = icons[0]
            val smallIcon = icons[1]
            val colorInt = icons[2]

            clockBgArray[i].setImageResource(bgIcon)
            clockStateArray[i].setTextColor(colorInt)

            val drawable = resources.getDrawable(smallIcon).constantState?.newDrawable()?.mutate()
            drawable?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
            // 未完成状态：30% 透明度
            // 已完成状态：100% 透明度
            if (task.taskStatus != 1) {
                drawable?.alpha = 76 // 30%
            } else {
                drawable?.alpha = 255 // 100%
            }
            clockStateArray[i].setCompoundDrawables(drawable, null, null, null)

            if (task.taskStatus == 1) {
                clockStateArray[i].setText("已完成")
            } else {
                clockStateArray[i].setText("去打卡")
            }

            // Uses the same gating as the task cards: toasts and a block when todayStatus is above
            // 0 or clockStatusCode is 3. After that, a done task opens only when its type is
            // trainable.
            clockBgArray[i].setOnClickListener {
                if (day.todayStatus > 0) {
                    ToastUtil2.show(
                        context,
                        "感受到你的热情啦！练习功能于正式的开课时间开启，请稍后再来~"
                    )
                } else if (day.clockStatusCode == 3) {
                    ToastUtil2.show(context, "此周次在你加入班级之前，无需补卡～")
                }

                if (day.clockStatusCode == 3 || day.todayStatus > 0) {
                } else {
                    if (task.taskStatus == 1 && circleType.isTrainable == false) {
                        //已完成的任务不能点击
                    } else {
                        itemClickListener?.invoke(day, task)
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one receiver is kept.
     */
    fun setOnItemClickListener(l: (dayInfo: DayInfo, task: Task) -> Unit) {
        this.itemClickListener = l
    }
}
