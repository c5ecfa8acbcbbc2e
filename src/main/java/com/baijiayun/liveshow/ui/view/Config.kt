package com.baijiayun.liveshow.ui.view

import com.baijiayun.liveshow.ui.R

/**
 * What a CustomerIndicator reads from its attributes: the dot size and margin (-1: the default),
 * the selected dot's animator (and the reverse one for the dot it leaves, 0: the same played
 * backwards), the selected and unselected backgrounds, orientation and gravity (-1: unset).
 */
class Config {
    var width: Int = -1
    var height: Int = -1
    var margin: Int = -1
    var animatorResId: Int = R.animator.bjls_scale_with_alpha
    var animatorReverseResId: Int = 0
    var backgroundResId: Int = R.drawable.bjls_white_radius
    var unselectedBackgroundId: Int = 0
    var orientation: Int = -1
    var gravity: Int = -1
}
