/*
 * Wraps a request body so that, while OkHttp writes it, each chunk passing through CountingSink
 * updates one shared ProgressModel. That model is published on a serialized PublishSubject, which
 * completes when the written count reaches the body length.
 */
package com.baijiayun.network;

import androidx.annotation.NonNull;

import com.baijiayun.network.model.ProgressModel;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 文件上传，request progress
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final Subject<ProgressModel> subject;

    /**
     * One instance is mutated and re-emitted, so a subscriber that keeps it sees later counts
     * rather than a snapshot.
     */
    private ProgressModel progressModel = new ProgressModel();

    public ProgressRequestBody(RequestBody requestBody) {
        this.delegate = requestBody;
        subject = PublishSubject.<ProgressModel>create().toSerialized();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    public Observable<ProgressModel> getProgressObservable() {
        return subject;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // The count restarts on every write. The flush pushes the last buffered bytes through
        // CountingSink before writeTo returns.
        progressModel.bytesWritten = 0;
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }


    public class CountingSink extends ForwardingSink {

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            progressModel.bytesWritten += byteCount;
            super.write(source, byteCount);
            // The total is read lazily on the first write. A 10000-byte body written as 8192 then
            // 1808 bytes emits 8192 and 10000 of 10000 and then completes, while a length of -1
            // never matches.
            if(progressModel.totalBytes == 0){
                try {
                    progressModel.totalBytes = contentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            subject.onNext(progressModel);
            if (progressModel.bytesWritten == progressModel.totalBytes) {
                subject.onComplete();
            }
        }
    }
}
