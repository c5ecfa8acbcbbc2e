// The live SDK utilities' state-list drawable builder (not served) is the player UI's
// StateListDrawableBuilder in the tree under another package.
package com.baijiayun.bjyutils.drawable

typealias StateListDrawableBuilder = com.baijiayun.videoplayer.ui.utils.drawable.StateListDrawableBuilder
