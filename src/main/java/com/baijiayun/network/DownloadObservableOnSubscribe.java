/*
 * Streams an HTTP response body into a file on the subscribing thread and reports progress as
 * ProgressModel events that hold bytes written so far and the total length. The Disposable only
 * raises a flag, and the copy loop checks it before each read, so disposing stops the copy at the
 * next chunk. Failures become an HttpException with code -5.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;

public class DownloadObservableOnSubscribe implements ObservableOnSubscribe<ProgressModel> {

    private File downloadFile;
    private boolean isDisposed;
    private Call<ResponseBody> call;

    public DownloadObservableOnSubscribe(Call<ResponseBody> call, File downloadFile) {
        this.call = call;
        this.downloadFile = downloadFile;
    }

    @Override
    public void subscribe(ObservableEmitter<ProgressModel> e) throws Exception {
        e.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                isDisposed = true;
            }

            @Override
            public boolean isDisposed() {
                return isDisposed;
            }
        });

        BufferedSource source = null;
        BufferedSink sink = null;
        try {
            // execute blocks until the response arrives. A null body, or a second execution of the
            // same Call, throws and ends in the catch below.
            ResponseBody body = call.execute().body();
            source = body.source();
            sink = Okio.buffer(Okio.sink(downloadFile));
            long totalBytes = body.contentLength();
            long bytesRead = 0;
            long bytesWritten = 0;
            Buffer sinkBuffer = new Buffer();
            // Each pass reads at most 8192 bytes, and contentLength is -1 when the server sends no
            // length. A 20000-byte body read in full chunks emits 8192, 16384 and 20000 of 20000.
            while (!e.isDisposed() && ((bytesRead = source.read(sinkBuffer, 1024L * 8)) != -1)) {
                sink.write(sinkBuffer, bytesRead);
                e.onNext(new ProgressModel(bytesWritten += bytesRead, totalBytes));
            }
            sink.flush();
            // 长度未知时，结束后以已写入的字节数作为总长度
            if (totalBytes == -1) {
                e.onNext(new ProgressModel(bytesWritten, bytesWritten));
            }
            e.onComplete();
        } catch (Exception ex) {
            // After disposal, RxJava would pass onError to its global error handler, so the
            // exception is only printed.
            if (!e.isDisposed()) {
                e.onError(new HttpException(-5, ex.getMessage()));
            } else {
                ex.printStackTrace();
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (sink != null) {
                sink.close();
            }
        }

    }
}
