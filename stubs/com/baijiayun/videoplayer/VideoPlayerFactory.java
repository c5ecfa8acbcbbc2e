// Stand-in for the player SDK's player builder (the player SDK is not served): builds the stand-in
// player with the options it is given.
package com.baijiayun.videoplayer;

import android.content.Context;

public class VideoPlayerFactory {
    public static class Builder {
        private Context context;
        private boolean backgroundAudio;
        private boolean looping;
        private boolean breakPointPlay;

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setSupportBackgroundAudio(boolean support) { backgroundAudio = support; return this; }

        public Builder setSupportLooping(boolean support) { looping = support; return this; }

        public Builder setSupportBreakPointPlay(boolean support) { breakPointPlay = support; return this; }

        public IBJYVideoPlayer build() {
            if (context == null) throw new IllegalStateException("context is required");
            return new IBJYVideoPlayer();
        }
    }
}
