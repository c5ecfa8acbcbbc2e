/*
 * Stateless predicate that passes a room layout mode only when it equals RoomLayoutMode.GALLERY;
 * every other mode yields false.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import kotlin.jvm.internal.Lambda

internal object GalleryLayoutFilter : Lambda<Boolean>(1), (LPConstants.RoomLayoutMode) -> Boolean {
    override fun invoke(it: LPConstants.RoomLayoutMode): Boolean {
        return it == LPConstants.RoomLayoutMode.GALLERY
    }
}
