// Stand-in for the live SDK UI's resolution helpers (the live-class SDK is not served): the capture
// resolutions a room offers and their labels (e.g. "720P").
@file:JvmName("ResolutionUtils")
package com.baijiayun.liveuibase.utils

import android.content.Context
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom

/** The resolutions the local camera may capture at in this room, lowest first. */
fun getResolutionList(liveRoom: LiveRoom): List<LPConstants.LPResolutionType> =
    LPConstants.LPResolutionType.values().toList()

fun getResolutionList(context: Context, liveRoom: LiveRoom): List<String> =
    getResolutionList(liveRoom).map { getDefinitionString(context, it) }

fun getDefinitionString(context: Context, definition: LPConstants.LPResolutionType): String =
    definition.name.removePrefix("_") + "P"
