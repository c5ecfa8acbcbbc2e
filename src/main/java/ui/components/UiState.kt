package ui.components

/**
 * Four screen states; data objects give readable toString and equality.
 */
sealed class UiState {

    data object Loading: UiState()
    data object Error: UiState()
    data object Content: UiState()
    data object Empty: UiState()

    // The view models name the same four states with a UiState prefix.
    companion object {
        val UiStateLoading: UiState = Loading
        val UiStateError: UiState = Error
        val UiStateContent: UiState = Content
        val UiStateSuccess: UiState = Content
        val UiStateEmpty: UiState = Empty
        val Idle: UiState = Content
    }

}
