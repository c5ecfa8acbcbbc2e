package ui.components

/**
 * The page's load state under the name the list screens use.
 */
typealias PageState = UiState
