/*
 * Opens a custom web page in the activity's dialog fragment for a given URL string. The room id,
 * user number and user name are appended to the URL as query parameters, and a new listener built
 * from that URL is attached. If the fragment is already added, it only loads the new URL.
 * Otherwise its size and position are read from the partner config, using the portrait variants
 * when isLiveEE is true. These values are packed into its arguments, and the dialog is shown.
 */
package com.baijiayun.liveuibase.base

import android.net.Uri
import android.os.Bundle
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal class CustomWebPageUrlHandler(private val model: RouterViewModel, private val activity: LiveRoomActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val url = Uri.parse(it).buildUpon()
                .appendQueryParameter("class_id", model.liveRoom.roomInfo.roomId.toString())
                .appendQueryParameter("user_number", model.liveRoom.currentUser.number)
                .appendQueryParameter("user_name", model.liveRoom.currentUser.name)
                .toString()
        activity.customWebPageDialogFragment.listener = CustomWebPageListener(
                url,
                activity
        )
        // Arguments are set only when the fragment is not yet added, so an open dialog keeps its
        // first size and position.
        if (activity.customWebPageDialogFragment.isAdded)
            activity.customWebPageDialogFragment.loadUrl(url)
        else {
            val bundle = Bundle()
            val size =
                if (activity.routerViewModel.isLiveEE)
                    activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpageSizePortrait
                else
                    activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpageSize
            val position =
                if (activity.routerViewModel.isLiveEE)
                    activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpagePositionPortrait
                else
                    activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpagePosition
            // The size and position arrays must hold at least two entries: index 0 gives width and
            // x, index 1 gives height and y.
            bundle.putFloat("width", size[0])
            bundle.putFloat("height", size[1])
            bundle.putFloat("x", position[0])
            bundle.putFloat("y", position[1])
            bundle.putString("url", url)
            activity.customWebPageDialogFragment.arguments = bundle
            activity.showDialogFragment(activity.customWebPageDialogFragment)
        }
    }
}
