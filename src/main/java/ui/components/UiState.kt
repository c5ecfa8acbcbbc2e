package ui.components

/**
 * Four screen states; data objects give readable toString and equality.
 */
sealed class UiState {

    data object Loading: UiState()
    data object Error: UiState()
    data object Content: UiState()
    data object Empty: UiState()

}
