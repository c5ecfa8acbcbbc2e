/*
 * Deletes a uri through the content resolver, logging a SecurityException instead of throwing it.
 */
package app.pickmedia

import android.content.Context
import android.net.Uri
import android.util.Log

object UriDeleter {
    fun deleteUri(context: Context, uri: Uri) {
        try {
            context.contentResolver.delete(uri, null, null)
        } catch (e: SecurityException) {
            Log.e("PickMediaUtil", e.message, e)
        }
    }
}
