package toast

/**
 * What a toast shows above its text: nothing, a success or failure mark, or a spinner.
 */
enum class ToastIcon {
    NONE,
    SUCCESS,
    FAIL,
    LOADING,
}
