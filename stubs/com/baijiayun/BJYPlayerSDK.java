// Stand-in for the playback/VOD player SDK's entry point (the player SDK is not served; its player
// engine and the vendor's servers need native code): the settings the host app gives at start, and
// playback rooms, online from a room id and sign or offline from downloaded files.
package com.baijiayun;

import android.app.Application;
import android.content.Context;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.PBRoom;

public class BJYPlayerSDK {
    public static Application application;
    public static boolean developMode;
    public static String customDomain;
    public static boolean encrypt;
    public static boolean supportPiP = true;

    public static class Builder {
        private final Application application;
        private boolean developMode;
        private String customDomain;
        private boolean encrypt;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public void build() {
            BJYPlayerSDK.application = application;
            BJYPlayerSDK.developMode = developMode;
            BJYPlayerSDK.customDomain = customDomain;
            BJYPlayerSDK.encrypt = encrypt;
        }
    }

    public static PBRoom newPlaybackRoom(Context context, long roomId, String sign) {
        return new PBRoom(roomId, sign);
    }

    public static PBRoom newPlaybackRoom(Context context, DownloadModel videoFile, DownloadModel signalFile) {
        return new PBRoom(videoFile, signalFile);
    }
}
