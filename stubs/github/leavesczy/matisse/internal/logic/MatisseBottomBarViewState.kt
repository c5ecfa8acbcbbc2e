// Stand-in for Matisse's bottom bar state (io.github.leavesczy:matisse, not served here), which the
// app's copy matisse.ui.MatisseBottomBar shows: the preview button's text, whether it is enabled
// and its action; the sure button's text and whether it is enabled.
package github.leavesczy.matisse.internal.logic

class MatisseBottomBarViewState(
    val previewButtonText: String,
    val previewButtonClickable: Boolean,
    val onClickPreviewButton: () -> Unit,
    val sureButtonText: String,
    val sureButtonClickable: Boolean,
)
