/*
 * Shows a wrap-content popup menu inflated from a layout. The message badge, coupon dot and
 * free-course entry are set up once, during construction. Callers then call setClickListeners;
 * until then the entries have no listeners, and each installed listener dismisses the popup before
 * running the caller's one.
 */
package ui.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.pickmedia.AppConfig
import com.ralronex.wujiaxinli.R

/**
 * A messageCount above zero shows the badge with that number, for example 3 shows "3". Zero or
 * negative leaves the badge as the layout defines it.
 */
class HomeMenuPopup(context: Context?, private val messageCount: Int, private val showCouponDot: Boolean) : PopupWindow(context) {

    private lateinit var subjectView : View
    private lateinit var confideView : View
    private lateinit var couponView : View
    private lateinit var couponDotView : View
    private lateinit var ocrView : View
    private lateinit var freeCourseView : View
    private lateinit var userInfoView : View
    private lateinit var messageView : View
    private lateinit var messageDotView : TextView

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // With a transparent background, outside touches and focusability let a touch outside the
        // popup or the back key dismiss it, while the look comes only from the inflated layout.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true

        // Inflating without a parent ignores the root's XML layout params, so the popup's
        // WRAP_CONTENT size governs.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_home_menu, null)
        bindViews()
    }

    private fun bindViews() {
        subjectView = contentView.findViewById(R.id.home_menu_subject)
        confideView = contentView.findViewById(R.id.home_menu_confide)
        couponView = contentView.findViewById(R.id.home_menu_coupon)
        couponDotView = contentView.findViewById(R.id.home_menu_coupon_dot)
        ocrView = contentView.findViewById(R.id.home_menu_ocr)
        freeCourseView = contentView.findViewById(R.id.home_menu_free_course)
        userInfoView = contentView.findViewById(R.id.home_menu_user_info)
        messageView = contentView.findViewById(R.id.home_menu_message)
        messageDotView = contentView.findViewById(R.id.home_menu_message_dot)

        if (messageCount > 0) {
            messageDotView.visibility = View.VISIBLE
            messageDotView.text = messageCount.toString()
        }
        // The divider line is hidden along with the entry so no stray separator remains.
        if (AppConfig.hidesFreeCourse()) {
            freeCourseView.visibility = View.GONE
            contentView.findViewById<View>(R.id.home_menu_free_course_line).visibility = View.GONE
        }

        // Unlike the message badge, the coupon dot is set explicitly either way.
        couponDotView.visibility = if (showCouponDot) View.VISIBLE else View.GONE
    }

    fun setClickListeners(subjectClick: View.OnClickListener, confideClick: View.OnClickListener, couponClick: View.OnClickListener, ocrClick: View.OnClickListener, freeCourseClick: View.OnClickListener, userCenterClick: View.OnClickListener, messageClick: View.OnClickListener) {
        // Each wrapper dismisses first, then passes the clicked view to the caller's listener.
        subjectView.setOnClickListener { dismiss(); subjectClick.onClick(it) }
        confideView.setOnClickListener { dismiss(); confideClick.onClick(it) }
        couponView.setOnClickListener { dismiss(); couponClick.onClick(it) }
        ocrView.setOnClickListener { dismiss(); ocrClick.onClick(it) }
        freeCourseView.setOnClickListener { dismiss(); freeCourseClick.onClick(it) }
        userInfoView.setOnClickListener { dismiss(); userCenterClick.onClick(it) }
        messageView.setOnClickListener { dismiss(); messageClick.onClick(it) }
    }

}
