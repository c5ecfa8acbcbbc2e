/*
 * Holds whether a picked header image should be cropped.
 */
package ui.info

data class HeaderPickerProps(
    // 是否需要剪切
    val crop: Boolean,
)
