// Stand-in for the BSY video SDK (shrunk; not served): downloads one file into a folder, telling the
// listener the bytes read and asking it whether to go on; a() is true once the file is complete.
package com.zenrira.warrior.video.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {
    private final String url;
    private final File dir;
    private final String fileName;
    private a_2 listener;

    public b_2(String url, File dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() throws IOException {
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(url + ": HTTP " + response.code());
            }
            long total = response.body().contentLength();
            long current = 0;
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (listener != null && !listener.a()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    if (listener != null) {
                        listener.a(read, current, total > 0 ? total : current);
                    }
                }
            }
        }
        return part.renameTo(target);
    }

    public abstract static class a_2 {
        /** Bytes just read, bytes of the file so far, and the file's length. */
        public abstract void a(long readBytes, long currentBytes, long totalBytes);

        /** Whether to go on. */
        public abstract boolean a();
    }
}
