/*
 * Downloads one file per start request into the app's external Downloads directory on a background
 * thread. startDown packs the file name and URL into an intent and starts the service, and
 * onStartCommand reads them back. The worker thread resolves the target file, skips any name that
 * resolves outside that directory, and passes the rest to HttpClientDownloadService. Binding is
 * not supported.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.weldemex.kuozhi.v3.service.HttpClientDownloadService;

import java.io.File;
import java.io.IOException;

/**
 * 文件下载
 */

public class CustomDownloadService extends Service {

    private Context mContext;

    @Override
    public void onCreate() {
        mContext = this;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null){
            // A null intent comes from a system restart with nothing pending, so no work is
            // started.
            return START_STICKY_COMPATIBILITY;
        }
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        final String title = intent.getStringExtra("fileName");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(dir,title);
                // A name such as "../x" resolves outside the directory and is skipped.
                if (!isInside(dir != null ? dir : new File(""), file)) {
                    return;
                }
                HttpClientDownloadService downloadService = new HttpClientDownloadService(mContext);
                downloadService.download(null,file,downloadUrl);
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator keeps a sibling such as ".../Download2/f" from matching the
            // base ".../Download".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Canonical paths resolve ".." and symbolic links before the comparison; an I/O error
            // counts as outside.
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static void startDown(Context context,String fileName,String url){
        Intent intent = new Intent();
        intent.putExtra("fileName",fileName);
        intent.putExtra("downloadUrl",url);
        intent.setClass(context,CustomDownloadService.class);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
