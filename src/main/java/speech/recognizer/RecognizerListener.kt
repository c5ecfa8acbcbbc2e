/*
 * Callback through which the recognizer reports its status codes and transcript.
 */
package speech.recognizer

interface RecognizerListener {
    fun onError(code: Int, message: String, results: String)
}
