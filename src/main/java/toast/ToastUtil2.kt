package toast

import android.content.Context
import android.widget.Toast

/** Short toasts from any screen; a null context or empty text shows nothing. */
object ToastUtil2 {

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext ?: context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context?, text: CharSequence?) = show(context, text)
}
