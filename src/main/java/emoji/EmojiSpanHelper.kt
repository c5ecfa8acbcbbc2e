/*
 * Searches the original text for each expression's bracketed key, name and English name, and lays
 * an image span over every match. Each span gets a placeholder drawable at once; Glide later sets
 * the loaded picture inside it and calls invalidateSelf. Until then, or after the load is cleared,
 * the placeholder draws nothing but keeps its 20 dp box.
 */
package emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import expression.ExpressionModel
import util.ScreenUtils

/**
 * Builds a chat text with each expression written as "[key]", "[name]" or "[nameEn]" shown as its
 * picture; the picture loads into the span once Glide has it.
 */
object EmojiSpanHelper {

    @JvmStatic
    fun build(context: Context, content: String, expressions: List<ExpressionModel>): CharSequence {
        val builder = SpannableStringBuilder(content)
        val size = ScreenUtils.dp2px(20)
        for (expression in expressions) {
            // distinct drops a repeated token, such as a key equal to the name, so one range is
            // not spanned twice.
            for (token in listOf("[${expression.key}]", "[${expression.name}]", "[${expression.nameEn}]").distinct()) {
                var start = content.indexOf(token)
                while (start >= 0) {
                    builder.setSpan(
                        ImageSpan(load(context, expression.url, size)),
                        start, start + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The next search begins after the match, so matches never overlap: in
                    // "[a][a]" with token "[a]" it finds 0, then 3, then -1.
                    start = content.indexOf(token, start + token.length)
                }
            }
        }
        return builder
    }

    private fun load(context: Context, url: String, size: Int): Drawable {
        val holder = HolderDrawable()
        // Setting bounds up front lets the span reserve a size-by-size box before the picture
        // exists.
        holder.setBounds(0, 0, size, size)
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>(size, size) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                resource.setBounds(0, 0, size, size)
                holder.inner = resource
                holder.invalidateSelf()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Dropping the reference leaves the placeholder blank.
                holder.inner = null
            }
        })
        return holder
    }

    /** Draws the expression picture once it has loaded; empty until then. */
    private class HolderDrawable : Drawable() {
        var inner: Drawable? = null

        override fun draw(canvas: Canvas) {
            inner?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
