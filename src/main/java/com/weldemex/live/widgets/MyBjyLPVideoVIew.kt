package com.weldemex.live.widgets

import android.content.Context
import com.baijiayun.livecore.wrapper.impl.LPVideoView

/**
 * The live room's video view for remote streams.
 */
class MyBjyLPVideoVIew(context: Context) : LPVideoView(context)
