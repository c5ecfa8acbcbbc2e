// The player UI library's drawable builder (not served): the live SDK stand-in's builder of that name.
package com.baijiayun.videoplayer.ui.utils.drawable

typealias DrawableBuilder = com.baijiayun.bjyutils.drawable.DrawableBuilder
