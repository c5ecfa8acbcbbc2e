package ui.components

/**
 * Four screen states; data objects give readable toString and equality.
 */
sealed class UiState {

    data object Loading: UiState()
    data object Error: UiState()
    data object Content: UiState()
    data object Empty: UiState()

    // The view models name the same four states with a UiState prefix. Getters, not stored values:
    // a stored copy made while a subclass is still initialising would stay null.
    companion object {
        val UiStateLoading: UiState get() = Loading
        val UiStateError: UiState get() = Error
        val UiStateContent: UiState get() = Content
        val UiStateSuccess: UiState get() = Content
        val UiStateEmpty: UiState get() = Empty
        val Idle: UiState get() = Content
    }

}
