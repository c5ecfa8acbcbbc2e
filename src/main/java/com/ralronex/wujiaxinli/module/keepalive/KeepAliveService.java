package com.ralronex.wujiaxinli.module.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.pickmedia.AppConfig;

/**
 * Keeps the app's process running while the main screen is open, so that calls and messages still
 * reach a listener who leaves the app: started once by the main screen, restarted by the system
 * after it is killed.
 */
public class KeepAliveService extends Service {

    public static void start() {
        AppConfig.getAppContext().startService(new Intent(AppConfig.getAppContext(), KeepAliveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
