// Stand-in for the player UI library's PBRoomUI (the player UI library is not served): opens a
// video screen for one video of a course with the extras that screen reads (the goods id as a
// number).
package com.baijiayun.videoplayer.ui.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

public class PBRoomUI {

    public static void startPlayVideo(Context context, int courseId, String goodsId, int chapterId, long videoId,
                                      VideoPlayerConfig config, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("courseId", courseId);
        intent.putExtra("goodsId", Integer.parseInt(goodsId));
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("videoId", videoId);
        if (config != null) {
            intent.putExtra("videoPlayerConfig", config);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
