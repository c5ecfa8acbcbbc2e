/*
 * Base activity that applies system-bar insets to its content as padding and sets the bar
 * appearance. A listener on the decor view finds the content frame's first child, or the decor
 * view if there is none. It passes that view the system-bar insets through the overridable
 * onApplyWindowInsets and sets light bars according to two overridable flags. It then consumes the
 * insets, so child views do not receive them.
 */
package com.ralronex.common.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

open class EdgeToEdgeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, insets: WindowInsetsCompat ->
            //获取view 后续处理使用
            var view: View? = v.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            if (view == null) {
                view = v //退回到根view
            }
            //获取可见区域高度
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val kTypeBarsImeContext = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            //处理window Insets
            onApplyWindowInsets(view, kTypeBarsImeContext)
            //设置状态栏亮暗色
            val windowInsetsControllerCompat =
                WindowCompat.getInsetsController(window, v)
            // This only ever switches light appearance on, so returning false leaves the window's
            // existing setting unchanged.
            if (appearanceLightStatusBars()) {
                windowInsetsControllerCompat.isAppearanceLightStatusBars = true
            }
            if (appearanceLightNavigationBars()) {
                windowInsetsControllerCompat.isAppearanceLightNavigationBars = true
            }
            WindowInsetsCompat.CONSUMED
        }

    }


    /**
     * By default this pads the view by the insets and replaces any existing padding; for example,
     * a 24px status bar gives a top padding of 24.
     */
    open fun onApplyWindowInsets(v: View, insets: Insets) {
        v.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
    }

    /**
     * 如果上面是亮色 状态栏颜色返回true
     */
    open fun appearanceLightStatusBars(): Boolean {
        return true
    }

    /**
     * 如果底部为亮色 导航栏颜色返回true
     */
    open fun appearanceLightNavigationBars(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
