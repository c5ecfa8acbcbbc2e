package ui.toast

/**
 * What a toast shows above its text; the view models name toast.ToastIcon so.
 */
typealias ToastType = toast.ToastIcon
