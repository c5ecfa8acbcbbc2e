/*
 * Always returns the same fixed channel name and ignores the context.
 */
package app.channel

import android.content.Context

object ChannelResolver {
    fun getChannel(context: Context): String {
        return "default"
    }
}
