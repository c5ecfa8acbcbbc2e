package com.ralronex.call.push;

import android.content.Context;

/**
 * Which vendor push channels the call module registers for; built once when the IM SDKs start.
 */
public class PushConfig {

    public final boolean miPush;
    public final boolean huaweiPush;
    public final boolean oppoPush;
    public final boolean vivoPush;
    public final boolean meizuPush;
    public final boolean honorPush;

    PushConfig(Builder builder) {
        miPush = builder.miPush;
        huaweiPush = builder.huaweiPush;
        oppoPush = builder.oppoPush;
        vivoPush = builder.vivoPush;
        meizuPush = builder.meizuPush;
        honorPush = builder.honorPush;
    }

    public static class Builder {
        private final Context context;
        private boolean miPush, huaweiPush, oppoPush, vivoPush, meizuPush, honorPush;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableMiPush() { miPush = true; return this; }

        public Builder enableHuaweiPush() { huaweiPush = true; return this; }

        public Builder enableOppoPush() { oppoPush = true; return this; }

        public Builder enableVivoPush() { vivoPush = true; return this; }

        public Builder enableMeizuPush() { meizuPush = true; return this; }

        public Builder enableHonorPush() { honorPush = true; return this; }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
