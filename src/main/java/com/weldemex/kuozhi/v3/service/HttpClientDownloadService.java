package com.weldemex.kuozhi.v3.service;

import android.content.Context;

import com.weldemex.kuozhi.v3.listener.NormalCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into the given file, on the calling thread. The callback (may be
 * null) gets the file once it is complete; a failed download leaves no file behind.
 */
public class HttpClientDownloadService {

    public HttpClientDownloadService(Context context) {
    }

    public void download(NormalCallback<File> callback, File file, String url) {
        File partial = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (partial.renameTo(file) && callback != null) {
                callback.success(file);
            }
        } catch (IOException e) {
            partial.delete();
        }
    }
}
