package app.callback

/**
 * Hands back a result that arrives later (e.g. checkUnReadWeekReport's answer).
 */
interface ResultCallback<T> {
    fun onResult(result: T)
}
