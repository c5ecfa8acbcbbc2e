// Stand-in for the player SDK's player builder (the player SDK is not served): builds the stand-in
// player with the options it is given.
package com.baijiayun.videoplayer;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baijiayun.constant.VideoDefinition;

import java.util.List;

/**
 * Collects options through chained setters and builds an IBJYVideoPlayer: build throws without a
 * context, passes user info and preferred definitions only when set, and pauses the player on
 * ON_STOP and releases it on ON_DESTROY.
 */
public class VideoPlayerFactory {
    public static class Builder {
        private Context context;
        private boolean backgroundAudio;
        private boolean looping;
        private boolean breakPointPlay;
        private String userName;
        private String userNumber;
        private List<VideoDefinition> definitions;
        private Lifecycle lifecycle;

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setSupportBackgroundAudio(boolean support) { backgroundAudio = support; return this; }

        public Builder setSupportLooping(boolean support) { looping = support; return this; }

        public Builder setSupportBreakPointPlay(boolean support) { breakPointPlay = support; return this; }

        public Builder setUserInfo(String userName, String userNumber) {
            this.userName = userName;
            this.userNumber = userNumber;
            return this;
        }

        public Builder setPreferredDefinitions(List<VideoDefinition> definitions) { this.definitions = definitions; return this; }

        /** The player pauses when the lifecycle stops and is released when it is destroyed. */
        public Builder setLifecycle(Lifecycle lifecycle) { this.lifecycle = lifecycle; return this; }

        public IBJYVideoPlayer build() {
            if (context == null) throw new IllegalStateException("context is required");
            IBJYVideoPlayer player = new IBJYVideoPlayer();
            if (userName != null || userNumber != null) player.setUserInfo(userName, userNumber);
            if (definitions != null) player.setPreferredDefinitions(definitions);
            if (lifecycle != null) {
                lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_STOP) player.pause();
                    else if (event == Lifecycle.Event.ON_DESTROY) player.release();
                });
            }
            return player;
        }
    }
}
