/*
 * Tints a drawable, given directly or by resource ID, and shows it in an AppCompatImageView. Each
 * path wraps the drawable with DrawableCompat and mutates it, so the tint stays on this instance
 * rather than reaching other drawables that share its resource state, then applies the tint and
 * sets the drawable on the target.
 */
package ui.icon

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat as DrawableTinting

/**
 * 图标着色工具类
 */
class IconTinter {
    companion object {
        /**
         * 为图标应用着色
         * @param drawable 原始图标资源
         * @param tintColor 着色颜色
         * @param target 目标容器
         */
        fun appendIconTint(drawable: Drawable, tintColor: Int, target: AppCompatImageView) {
            val wrapped = DrawableTinting.wrap(drawable).mutate()
            DrawableTinting.setTint(wrapped, tintColor)
            target.setImageDrawable(wrapped)
        }

        /**
         * 通过资源ID应用图标着色
         * @param iconResId 图标资源ID
         * @param tintColor 着色颜色
         * @param target 目标容器
         */
        fun appendIconTintFromRes(iconResId: Int, tintColor: Int, target: AppCompatImageView) {
            // The !! throws a NullPointerException when ContextCompat.getDrawable returns null for
            // this ID.
            val original = ContextCompat.getDrawable(target.context, iconResId)!!
            val wrapped = DrawableTinting.wrap(original).mutate()
            DrawableTinting.setTint(wrapped, tintColor)
            target.setImageDrawable(wrapped)
        }
    }
}
