package com.weldemex.kuozhi.cuour.util.server;

import android.content.Context;
import android.os.SystemClock;

/**
 * Counts how long a user spends on the course player: a session starts with the player, and the
 * time while the player's screen is paused is left out.
 */
public class ServerUsageTracker {
    private static final ServerUsageTracker INSTANCE = new ServerUsageTracker();

    private String userId;
    private long usedMillis;
    private long resumedAt = -1;

    public static ServerUsageTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, String userId) {
        this.userId = userId;
        this.usedMillis = 0;
        this.resumedAt = -1;
    }

    public synchronized void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (resumedAt >= 0) {
            usedMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized long getUsedMillis() {
        return usedMillis + (resumedAt >= 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
    }
}
