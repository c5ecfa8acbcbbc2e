package ky

/**
 * The Matisse picker's bottom bar state under its shrunk names: the preview button's action (a),
 * whether it is enabled (b) and its text (c); whether the sure button is enabled (d) and its text (e).
 */
class a_2(
    private val onClickPreview: () -> Unit,
    private val previewEnabled: Boolean,
    private val previewText: String,
    private val sureEnabled: Boolean,
    private val sureText: String,
) {
    fun a(): () -> Unit = onClickPreview

    fun b(): Boolean = previewEnabled

    fun c(): String = previewText

    fun d(): Boolean = sureEnabled

    fun e(): String = sureText
}
