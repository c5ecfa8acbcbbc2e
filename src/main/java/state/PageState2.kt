package state

/**
 * What a page shows while its data loads: the loading view, the content, the empty view or the
 * error view.
 */
enum class PageState2 {
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
