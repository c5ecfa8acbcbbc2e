/*
 * Computes where and how large an image is drawn inside a view for an Android ImageView ScaleType.
 * Results are not returned but left in public fields. Callers call calculate and then read
 * offsetX, offsetY, scaleX, scaleY, uniformScale and widthScaled. Offsets place the scaled image's
 * top-left corner relative to the view, and are negative when it overflows.
 */
package util.geometry

import android.widget.ImageView.ScaleType
import kotlin.math.max

class ImageScaleCalculator {

    // 缩放后在父容器中的偏移位置
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    // X/Y 缩放比例
    var scaleX: Float = 1f
    var scaleY: Float = 1f

    /**
     * True when the scale came from viewWidth / imageWidth; under FIT_XY, true when that ratio is
     * the larger.
     */
    var widthScaled: Boolean = false
    /**
     * Factor shared by both axes; under FIT_XY it holds the larger of the two ratios.
     */
    var uniformScale: Float = 1f

    fun calculate(viewWidth: Float,viewHeight: Float,imageWidth: Float,imageHeight: Float,scaleType: ScaleType) {
        // A zero size returns before reset, so the fields keep the previous call's values, and no
        // ratio below divides by zero.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return
        }
        // Clearing first lets each branch set only the offset it needs, leaving the other at 0.
        reset()
        // heightSpace is actually the horizontal slack and widthSpace the vertical one. Both are
        // negative when the unscaled image is larger than the view.
        val heightSpace = (viewWidth - imageWidth)  / 2f
        val widthSpace = (viewHeight - imageHeight)  / 2f

        // image aspect ratio and view aspect ratio
        val imageAspectRatio = imageWidth / imageHeight
        val viewAspectRatio = viewWidth / viewHeight

        // uniform scale to fit WidthOrHeight
        val heightScale = viewHeight / imageHeight
        val widthScale = viewWidth / imageWidth

        when (scaleType) {
            ScaleType.CENTER -> {
                offsetX = heightSpace
                offsetY = widthSpace
            }
            // Example: view 100x100, image 200x100. The aspect is 2 > 1, so the scale is 0.5 and
            // offsetY = (100 - 50) / 2 = 25.
            ScaleType.FIT_CENTER -> {
                if (imageAspectRatio > viewAspectRatio) {
                    // image is wider than view, should fit width
                    uniformScale = widthScale
                    widthScaled = true
                    scaleX = uniformScale
                    scaleY = uniformScale
                    offsetY = (viewHeight - imageHeight * uniformScale) / 2f
                } else {
                    // image is taller than view, should fit height
                    uniformScale = heightScale
                    widthScaled = false
                    scaleX = uniformScale
                    scaleY = uniformScale
                    offsetX = (viewWidth - imageWidth * uniformScale) / 2f
                }
            }

            // The larger fit covers the view. With the same sizes, the scale is 1 and offsetX =
            // (100 - 200) / 2 = -50, cropping 50 per side.
            ScaleType.CENTER_CROP -> {

                if (imageAspectRatio > viewAspectRatio) {
                    // image is wider than view, should fit height
                    uniformScale = heightScale
                    widthScaled = false
                    scaleX = uniformScale
                    scaleY = uniformScale
                    offsetX = (viewWidth - imageWidth * uniformScale) / 2f
                } else {
                    // image is taller than view, should fit width
                    uniformScale = widthScale
                    widthScaled = true
                    scaleX = uniformScale
                    scaleY = uniformScale
                    offsetY = (viewHeight - imageHeight * uniformScale) / 2f
                }
            }

            // The axes scale independently to fill the view exactly, and the offsets stay 0.
            ScaleType.FIT_XY -> {
                // stretch to fill
                uniformScale = max(widthScale, heightScale)
                widthScaled = widthScale > heightScale
                scaleX = widthScale
                scaleY = heightScale

            }

            ScaleType.FIT_START -> {
                // scale like FIT_CENTER, but align to top-left
                if (imageAspectRatio > viewAspectRatio) {
                    uniformScale = widthScale
                    widthScaled = true
                    scaleX = uniformScale
                    scaleY = uniformScale
                } else {
                    uniformScale = heightScale
                    widthScaled = false
                    scaleX = uniformScale
                    scaleY = uniformScale
                }
            }

            ScaleType.FIT_END -> {
                // scale like FIT_CENTER, but align to bottom-right
                if (imageAspectRatio > viewAspectRatio) {
                    uniformScale = widthScale
                    widthScaled = true
                    scaleX = uniformScale
                    scaleY = uniformScale
                    // The whole slack, not half, becomes the offset, so the image touches the
                    // bottom or right edge.
                    offsetY = viewHeight - imageHeight * uniformScale
                } else {
                    uniformScale = heightScale
                    widthScaled = false
                    scaleX = uniformScale
                    scaleY = uniformScale
                    offsetX = viewWidth - imageWidth * uniformScale
                }
            }

            ScaleType.CENTER_INSIDE -> {
                // keep original size if image smaller than view, else fit like FIT_CENTER
                if (imageWidth < viewWidth && imageHeight < viewHeight) {
                    offsetX = heightSpace
                    offsetY = widthSpace
                } else {
                    if (imageAspectRatio > viewAspectRatio) {
                        // fit width
                        uniformScale = widthScale
                        widthScaled = true
                        scaleX = uniformScale
                        scaleY = uniformScale
                        offsetY = (viewHeight - imageHeight * uniformScale) / 2f
                    } else {
                        // fit height
                        uniformScale = heightScale
                        widthScaled = false
                        scaleX = uniformScale
                        scaleY = uniformScale
                        offsetX = (viewWidth - imageWidth * uniformScale) / 2f
                    }
                }
            }

            else -> {
                // other types (e.g. MATRIX): scale to fit width without offset
                uniformScale = widthScale
                widthScaled = true
                scaleX = uniformScale
                scaleY = uniformScale
            }
        }
    }

    /**
     * Restores identity values: no offset, scale 1 and widthScaled false.
     */
    fun reset(){
        offsetX = 0f
        offsetY = 0f
        scaleX = 1f
        scaleY = 1f
        uniformScale = 1f
        widthScaled = false
    }

}
