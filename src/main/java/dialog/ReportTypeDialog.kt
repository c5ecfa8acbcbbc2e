/*
 * Fills a full-width bottom dialog with one tappable row for each string in a reason array
 * resource. A tap closes the dialog and sends that reason, with the type and id given to the
 * constructor, to the circle complaint endpoint. The reply is handled on the main thread, toasting
 * a fixed success text or the error's message. The cancel row only closes the dialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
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
 * Reports a circle post or a comment: the user picks a reason, which goes to the server as the
 * complaint's content with the complaint type and the reported id.
 */
class ReportTypeDialog(context: Context, private val type: Int, private val id: Int) :
    Dialog(context, R.style.CommonDialogStyle) {

    init {
        setContentView(R.layout.fbc_dialog_inform_circle)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val reasons = findViewById<LinearLayout>(R.id.informReasons)
        // Density turns the 48 dp row height into pixels: at density 3 each row is 144 px tall.
        val density = context.resources.displayMetrics.density
        for (reason in context.resources.getStringArray(R.array.fbc_inform_reasons)) {
            val row = TextView(context).apply {
                text = reason
                gravity = Gravity.CENTER
                textSize = 15f
                setTextColor(0xFF333333.toInt())
                // Each listener captures its own reason, so a tap reports the row that was tapped.
                setOnClickListener { report(reason) }
            }
            reasons.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        }
        findViewById<TextView>(R.id.menuCancel).setOnClickListener { dismiss() }
    }

    private fun report(reason: String) {
        // The dialog is dismissed before the request starts, so its toasts appear over the screen
        // beneath it.
        dismiss()
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .complaintCircle(type, id, reason)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<Any>> {
                override fun onSuccess(data: BaseEntity<Any>) = ToastUtil2.show(context, "举报成功")

                override fun onError(error: ApiError) = ToastUtil2.show(context, error.message)
            })
    }
}
