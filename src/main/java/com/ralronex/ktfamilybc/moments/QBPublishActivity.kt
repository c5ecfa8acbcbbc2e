/*
 * Shows a screen for writing a practice post to a learning circle and then a success view. On
 * creation it reads the launch extras lazily, shows the total study time rounded up to minutes,
 * and fetches the practice summary; if that fetch fails, the screen closes. The save button sends
 * the trimmed text with the classroom, turn, circle type and privacy fields. After a successful
 * upload it posts a bus event, swaps to the success layout and sets published so the next tap only
 * finishes. It then loads a saying, and that request's termination dismisses the shared loading
 * dialog.
 */
package com.ralronex.ktfamilybc.moments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.api.LearnCircleApi
import app.api.LearnInfo
import app.ContextHolder
import bus.MessageBus
import app.http.callback.ApiCallback
import app.circle.CircleType
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.ralronex.ktfamilybc.R
import app.databinding.QbPublishBinding
import ui.loading.LoadingDialog
import event.EventMessage
import app.http.error.ApiError
import androidx.core.graphics.Insets
import app.http.ApiClient
import app.rx.scheduler.MainScheduler
import app.rx.scheduler.IoScheduler
import app.util3.applyTopOffset
import util.ActivityHelper
import app.util.ToastUtils
import kotlin.math.ceil

class QBPublishActivity : EdgeToEdgeActivity() {
    /**
     * Stores every argument under the extra keys that the read helpers below use. Nullable
     * lessonId and targetId are read back through getIntExtra with a default of -1.
     */
    companion object Launcher {
        @JvmStatic
        fun start(
            context: Context,
            classroomId: Int,
            lessonId: Int?,
            targetId: Int?,
            turnId: Int,
            taskDay: String?,
            circleType: CircleType,
            totalStudy: Int,
        ) {
            context.startActivity(Intent(context, QBPublishActivity::class.java).apply {
                putExtra("key_classroom_id", classroomId)
                putExtra("key_lesson_id", lessonId)
                putExtra("key_target_id", targetId)
                putExtra("key_turn_id", turnId)
                putExtra("key_task_day", taskDay)
                putExtra("key_circle_type", circleType)
                putExtra("key_total_study", totalStudy)
            })
        }
    }

    /**
     * Each value is read from the launch intent on first access. Ids that are absent from the
     * intent come back as -1. The values stay Int? because intent itself is treated as nullable.
     */
    private val classroomId by lazy { readClassroomId() }
    private val lessonId by lazy { readLessonId() }
    private val targetId by lazy { readTargetId() }
    private val turnId by lazy { readTurnId() }
    private val taskDay by lazy { readTaskDay() }
    private val circleType by lazy { readCircleType() }
    /**
     * Unlike the ids, this is never null: it falls back to 0 when the extra or the intent is
     * missing.
     */
    val totalStudy by lazy { readTotalStudy() }

    private val loadingDialog: LoadingDialog by lazy { createLoadingDialog() }
    /**
     * Becomes true only after a successful upload. From then on the save button closes the screen
     * instead of posting the same text again.
     */
    private var published = false

    private lateinit var binding: QbPublishBinding
    /**
     * Sent unchanged with the upload. This class never changes it, so it stays 0 unless set from
     * outside.
     */
    var privacyStatus: Int = 0

    /**
     * Left, right and bottom insets become root padding, while the top inset is applied only to
     * the back view through applyTopOffset.
     */
    override fun onApplyWindowInsets(v: View, insets: Insets) {
        v.setPadding(insets.left, 0, insets.right, insets.bottom)
        applyTopOffset(insets.top, binding.backView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QbPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backView.setOnClickListener { finish() }
        binding.saveBtn.setOnClickListener {
            if (published) {
                finish()
            } else {
                submitPost()
            }
        }
        // Divides by 60 and rounds up, so 61 gives 2, 60 gives 1 and 0 gives 0.
        binding.studyTime.text = ceil(totalStudy / 60f).toInt().toString()
        initData()
    }

    private fun submitPost() {
        ActivityHelper.hideKeyboard(this)
        val content = binding.shareText.text.toString().trim()
        // Blank or whitespace-only input shows a toast and sends nothing; the loading dialog
        // appears only once the input passes this check.
        val valid = content.isNotEmpty()
        if (!valid) {
            ToastUtils.showToast(this, "请输入发帖内容")
            return
        }
        loadingDialog.show()
        sendPost(content)
    }

    private fun initData() {
        loadingDialog.show()
        val pairs = mutableMapOf(
            "classroomId" to classroomId,
            "type" to circleType.code,
            "turnId" to turnId
        )
        // Quiet-heart and meditation circles look up their summary by targetId, sent under the
        // lessonId key; all other types send lessonId. Either value may be -1 when it was not
        // supplied.
        if (circleType == CircleType.CIRCLE_TYPE_QUIET_HEART || circleType == CircleType.CIRCLE_TYPE_MEDITATION) {
            pairs["lessonId"] = targetId
        } else {
            pairs["lessonId"] = lessonId
        }
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .getLearnComment(pairs.toMap())
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnTerminate(::onRequestTerminated)
            .subscribe(object : ApiCallback<BaseEntity<LearnInfo>> {
                override fun onError(error: ApiError?) {
                    loadingDialog.dismiss()
                    // A failed summary load closes the screen, so a post cannot be written without
                    // it.
                    ToastUtils.showToast(ContextHolder.getContext(), error?.message)
                    finish()
                }

                override fun onSuccess(entity: BaseEntity<LearnInfo>) {
                    loadingDialog.dismiss()
                    entity.data?.let {
                        // A count of zero or less hides the whole counter row.
                        if (it.practiceTotal > 0) {
                            binding.studyCountContainer.visibility = View.VISIBLE
                            binding.studyCount.text = it.practiceTotal.toString()
                        } else {
                            binding.studyCountContainer.visibility = View.GONE
                        }
                        binding.contentTitle.text = "${it.title}练习"
                    }
                    // After a 500 ms delay, the text field takes focus and the keyboard opens.
                    binding.shareText.postDelayed({
                        binding.shareText.requestFocus()
                        ActivityHelper.showKeyboard(
                            this@QBPublishActivity,
                            binding.shareText
                        )
                    }, 500)
                }
            })

    }

    private fun sendPost(content: String) {
        val pairs = mutableMapOf(
            "circleType" to circleType.code,
            "classId" to classroomId,
            "turnId" to turnId,
            "content" to content,
            "privacyStatus" to privacyStatus,
        )
        // -1 is the read helpers' default for a missing extra, so those fields are left out of the
        // request; taskDay is left out when it is null.
        if (lessonId != -1) {
            pairs["lessonId"] = lessonId
        }
        if (targetId != -1) {
            pairs["targetId"] = targetId
        }
        if (taskDay != null) {
            pairs["taskDay"] = taskDay
        }
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .uploadFile(pairs.toMap())
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnTerminate(::onPublishTerminated)
            .subscribe(object : ApiCallback<BaseEntity<Any>> {
                // On failure the screen, the text and published = false are kept, so the user can
                // tap save again.
                override fun onError(error: ApiError?) {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(this@QBPublishActivity, error?.message)
                }

                override fun onSuccess(entity: BaseEntity<Any>) {
                    // Notifies bus subscribers with an EventMessage carrying code 204 before the
                    // view switches to the success state.
                    MessageBus.getDefault().post(EventMessage<Any>(204))
                    binding.saveBtn.text = "完成"
                    binding.publishContainer.visibility = View.GONE
                    binding.publishSuccessContainer.visibility = View.VISIBLE
                    binding.bgView.setImageResource(R.mipmap.fbc_bg_qb_publish_success)
                    binding.root.setBackgroundColor(Color.parseColor("#FFF3FFF7"))
                    published = true
                    // The loading dialog shown in submitPost stays up through this request and is
                    // dismissed when it terminates.
                    loadTitle()
                }
            })
    }

    private fun onRequestTerminated() {

    }

    private fun onPublishTerminated() {
    }

    /**
     * A missing extra or a null intent falls back to CIRCLE_TYPE_SMILE, which then picks both the
     * summary lookup key and the upload's circleType.
     */
    private fun readCircleType() =
        intent?.getSerializableExtra("key_circle_type") as CircleType? ?: CircleType.CIRCLE_TYPE_SMILE

    private fun readClassroomId() = intent?.getIntExtra("key_classroom_id", -1)

    private fun readLessonId() = intent?.getIntExtra("key_lesson_id", -1)

    private fun readTargetId() = intent?.getIntExtra("key_target_id", -1)

    private fun readTaskDay() = intent?.getStringExtra("key_task_day")

    private fun readTotalStudy() = intent?.getIntExtra("key_total_study", 0) ?: 0

    private fun readTurnId() = intent?.getIntExtra("key_turn_id", -1)

    private fun createLoadingDialog(): LoadingDialog {
        return LoadingDialog.create(this)
    }

    /**
     * Fetches a string map and shows its "title" entry in soulSoup. Errors are silently ignored,
     * and doOnTerminate dismisses the loading dialog whether the request succeeds or fails.
     */
    fun loadTitle() {
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .getDictum()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnTerminate(::dismissLoading)
            .subscribe(object : ApiCallback<BaseEntity<Map<String, String>>?> {
                override fun onError(error: ApiError?) {
                }

                override fun onSuccess(entity: BaseEntity<Map<String, String>>?) {
                    // A null entity or null data leaves soulSoup unchanged.
                    entity?.data?.let {
                        binding.soulSoup.text = it["title"]
                    }
                }

            })

    }

    private fun dismissLoading() {
        loadingDialog.dismiss()
    }
}
