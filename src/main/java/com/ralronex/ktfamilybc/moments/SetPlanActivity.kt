/*
 * A settings screen for one class and turn, passed in as intent extras, where the user picks a
 * daily notice time and switches three notice channels on or off. onCreate inflates the layout,
 * wires the listeners and observers, then shows a loading dialog and requests the channel list.
 * Loaded channels are kept in plans and drawn as switch icons, and each toggle sends the flipped
 * status to the server before redrawing. An app-push tap may first ask for a permission, and
 * onResume retries that toggle once.
 */
package com.ralronex.ktfamilybc.moments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import app.api.NoticeChannelStatus
import app.databinding.SetPlanBinding
import permission.PermissionUtils
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.ralronex.ktfamilybc.R
import app.http.error.ApiError
import app.util.ToastUtils
import dialog.TimePickerDialog
import viewmodel.NoticeViewModel
import ui.loading.LoadingDialog

class SetPlanActivity : EdgeToEdgeActivity() {

    companion object {
        private const val KEY_NOTICE_TIME = "key_notice_time"
        private const val KEY_CLASS_ID = "key_class_id"
        private const val KEY_TURN_ID = "key_turn_id"

        /**
         * A null noticeTime leaves the layout's default text; the ids are read back as -1 if
         * absent.
         */
        fun start(context: Context, noticeTime: String?, classId: Int, turnId: Int) {
            val intent = Intent(context, SetPlanActivity::class.java)
            intent.putExtra(KEY_NOTICE_TIME, noticeTime)
            intent.putExtra(KEY_CLASS_ID, classId)
            intent.putExtra(KEY_TURN_ID, turnId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: SetPlanBinding
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog.create(this) }
    val viewModel: NoticeViewModel by viewModels()

    /**
     * Lazy, so the extras are read on first use in initView, after the activity already has its
     * intent.
     */
    val noticeTime: String? by lazy { readNoticeTime() }
    val classId: Int by lazy { readClassId() }
    val turnId: Int by lazy { readTurnId() }

    /**
     * Set only when the app-push tap asks for permission, and cleared on the next resume, so the
     * retry happens at most once.
     */
    private var pendingPermission = false
    /**
     * Null until the first load; toggleType does nothing while it is null.
     */
    private var plans: List<NoticeChannelStatus>? = null

    // Keeps only "HH:mm" when the extra carries seconds as well
    private fun readNoticeTime(): String? {
        val time = intent?.getStringExtra(KEY_NOTICE_TIME)
        val regex = time?.split(":")
        // Example: "07:30:00" splits into three parts and returns "07:30"; text without a colon
        // comes back unchanged.
        return if (regex != null && regex.size >= 2) {
            "${regex[0]}:${regex[1]}"
        } else time
    }

    /**
     * -1 is passed on unchecked to the server calls.
     */
    private fun readClassId(): Int = intent?.getIntExtra(KEY_CLASS_ID, -1) ?: -1

    private fun readTurnId(): Int = intent?.getIntExtra(KEY_TURN_ID, -1) ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SetPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserver()
        initData()
    }

    private fun initObserver() {
        viewModel.channels.observe(this) { onPlansLoaded(it) }
        viewModel.channelError.observe(this) { onPlanRequestFailed(it) }
    }

    private fun onPlansLoaded(plans: List<NoticeChannelStatus>?) {
        loadingDialog.dismiss()
        // A null list still closes the dialog but keeps the previous plans and icons.
        if (plans != null) {
            this.plans = plans
            renderPlans(plans)
        }
    }

    private fun onPlanRequestFailed(error: ApiError) {
        loadingDialog.dismiss()
        ToastUtils.show(this, error.message)
        finish()
    }

    private fun initData() {
        loadingDialog.show()
        viewModel.loadChannels()
    }

    override fun onResume() {
        super.onResume()
        // Runs on return from the permission request, and only toggles if the permission is now
        // held.
        if (pendingPermission) {
            pendingPermission = false
            if (PermissionUtils.hasPermission(this)) {
                toggleType(1)
            }
        }
    }

    private fun initView() {
        noticeTime?.let { binding.noticeTime.text = it }
        binding.closeIV.setOnClickListener {
            finish()
        }

        binding.noticeTimeTag.setOnClickListener {
            showTimePicker()
        }

        // These listeners act on ACTION_UP and return true, consuming the whole gesture. A
        // selected icon means the channel is on, so turning it off needs no permission.
        binding.appPushTag.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (binding.appPush.isSelected) {
                    toggleType(1)
                } else {
                    if (!PermissionUtils.hasPermission(this)) {
                        pendingPermission = true
                        PermissionUtils.requestPermission(this)
                    } else {
                        toggleType(1)
                    }
                }
            }
            true
        }

        binding.smsNoticeTag.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                toggleType(2)
            }
            true
        }

        binding.phoneCallTag.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                toggleType(3)
            }
            true
        }

        // Only closes; the time and channel changes were already sent as they were made.
        binding.saveBtn.setOnClickListener {
            finish()
        }
    }

    // Hour and minute of the shown time, 8:00 if it cannot be read
    fun parseNoticeTime(): MutableList<Int> {
        val res = mutableListOf<Int>()
        try {
            val regex = binding.noticeTime.text.split(":")
            if (regex.size >= 2) {
                // toInt throws on text like "8a:00", and the catch clears any partial result, so
                // the list always holds two numbers: "8:30" gives [8, 30] and "--" gives [8, 0].
                res.add(regex[0].toInt())
                res.add(regex[1].toInt())
            } else {
                res.add(8)
                res.add(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            res.clear()
            res.add(8)
            res.add(0)
        }
        return res
    }

    fun showTimePicker() {
        val timePicker = TimePickerDialog(this, parseNoticeTime()) { time -> saveTime(time!!) }
        timePicker.show()
    }

    fun saveTime(time: String) {
        loadingDialog.show()
        // Seconds are appended, so picking "09:15" sends "09:15:00"; the label changes only when
        // the returned LiveData reports a null error.
        viewModel.updateNoticeTime("$time:00", classId, turnId).observe(this) { errorMsg ->
            loadingDialog.dismiss()
            if (errorMsg == null) {
                binding.noticeTime.text = time
            } else {
                ToastUtils.show(this, errorMsg)
            }
        }
    }

    // noticeType: 1 app push, 2 SMS, 3 phone call
    fun toggleType(noticeType: Int) {
        val plan = this.plans?.find { it.noticeType == noticeType }
        if (plan == null) return
        loadingDialog.show()
        // Status 0 becomes 1, and any other value becomes 0.
        val newStatus = if (plan.status == 0) 1 else 0
        viewModel.loadNoticeChannel(plan.id, newStatus).observe(this) { errorMsg ->
            loadingDialog.dismiss()
            if (errorMsg == null) {
                // The local plan changes only after the server accepts, then every icon is redrawn
                // from the list.
                plan.status = newStatus
                renderPlans(this.plans!!)
            } else {
                ToastUtils.show(this, errorMsg)
            }
        }
    }

    fun renderPlans(plans: List<NoticeChannelStatus>) {
        for (plan in plans) {
            // Any type other than 2 or 3 is drawn on the app-push icon.
            val icon = when (plan.noticeType) {
                2 -> binding.smsNotice
                3 -> binding.phoneCall
                else -> binding.appPush
            }
            // Only status 1 counts as on; isSelected is what the app-push tap reads to decide
            // whether permission is needed.
            if (plan.status == 1) {
                icon.isSelected = true
                icon.setImageResource(R.mipmap.fbc_ic_switch_open)
            } else {
                icon.isSelected = false
                icon.setImageResource(R.mipmap.fbc_ic_switch_close)
            }
        }
    }
}
