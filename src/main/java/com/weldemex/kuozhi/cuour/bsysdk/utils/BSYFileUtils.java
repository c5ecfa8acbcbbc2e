package com.weldemex.kuozhi.cuour.bsysdk.utils;

import android.content.Context;

import java.io.File;

/** Where a media item's download goes: its playlist in a folder of its own under the app's files. */
public class BSYFileUtils {
    public static File getVideoFile(Context context, String mediaId) {
        return new File(new File(new File(context.getFilesDir(), "bsy_video"), mediaId), mediaId + ".m3u8");
    }
}
