/*
 * Shows a full-width dialog at the bottom of the window with one input and a send button. Send
 * trims the text and posts it with circleId through the circle API, subscribing on the I/O
 * scheduler and observing on the main thread. Success closes the dialog; failure toasts the error
 * message and leaves it open. Either way, onResult gets true or false with the trimmed text.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.api.LearnCircleApi
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.ralronex.ktfamilybc.R
import com.weldemex.commonlib.base.bean.BaseEntity
import toast.ToastUtil2

/**
 * The comment box of a circle post ("回复 <author>"): sends the text as a comment on the post and
 * tells the caller whether it was sent, with the text. Empty text is not sent.
 */
class ReportDialog(
    context: Context,
    private val circleId: Int,
    userName: String?,
    private val onResult: (Boolean, String) -> Unit
) : Dialog(context, R.style.CommonDialogStyle) {

    /**
     * Set in init after setContentView, since the view can only be found once the layout is
     * inflated.
     */
    private val input: EditText

    init {
        setContentView(R.layout.fbc_dialog_send_comment)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        input = findViewById(R.id.commentInput)
        // A null user name leaves only the reply prefix in the hint.
        input.hint = "回复 ${userName ?: ""}"
        findViewById<TextView>(R.id.commentSend).setOnClickListener { send() }
    }

    private fun send() {
        val content = input.text.toString().trim()
        // Whitespace-only text trims to empty and is refused with a toast, and onResult is not
        // called.
        if (content.isEmpty()) {
            ToastUtil2.show(context, "请输入评论内容")
            return
        }
        val params = hashMapOf<String, Any>("circleId" to circleId, "commentContent" to content)
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .sendCircleComment(params)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<Any>> {
                override fun onSuccess(data: BaseEntity<Any>) {
                    dismiss()
                    onResult(true, content)
                }

                override fun onError(error: ApiError) {
                    ToastUtil2.show(context, error.message)
                    onResult(false, content)
                }
            })
    }
}
