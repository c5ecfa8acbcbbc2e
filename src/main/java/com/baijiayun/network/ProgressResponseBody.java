/*
 * Wraps a response body so that reads through its source count bytes into one shared
 * ProgressModel, which is published on a serialized PublishSubject. The counting source is created
 * on first access and reused, so every caller reads the same stream and each byte is counted once.
 */
package com.baijiayun.network;

import androidx.annotation.NonNull;

import com.baijiayun.network.model.ProgressModel;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度，response progress
 */

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final Subject<ProgressModel> subject;

    private BufferedSource bufferedSource;

    private ProgressModel progressModel = new ProgressModel();

    public ProgressResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
        subject = PublishSubject.<ProgressModel>create().toSerialized();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    public Observable<ProgressModel> getProgressObservable() {
        return subject;
    }

    @NonNull
    @Override
    public BufferedSource source() {
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        // The total is captured when the source is first wrapped, and it is -1 if the length is
        // unknown.
        progressModel.totalBytes = contentLength();
        return new ForwardingSource(source) {
            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing but still emits the unchanged model
                // once more. Nothing here completes the subject.
                progressModel.bytesWritten += bytesRead != -1 ? bytesRead : 0;
                subject.onNext(progressModel);
                return bytesRead;
            }
        };
    }

}
