/*
 * Checks that wrapping an OkHttp body for progress leaves the written bytes unchanged while its
 * observable emits running byte counts. The test subscribes before writing, because writeTo is
 * what drives the emissions. It then writes 20000 zero bytes into an in-memory Okio buffer and
 * checks the last count, that there were several emissions, and completion.
 */
package com.baijiayun.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baijiayun.network.model.ProgressModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** An upload's progress: the bytes sent so far, ending when the whole body is sent. */
public class ProgressRequestBodyTest {

    @Test
    public void sendingTheWholeBodyReportsItsSizeAndCompletes() throws Exception {
        byte[] data = new byte[20000];
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.get("application/octet-stream"), data));
        List<Long> sent = new ArrayList<>();
        TestObserver<ProgressModel> progress = body.getProgressObservable()
                .doOnNext(model -> sent.add(model.bytesWritten)).test();

        Buffer sink = new Buffer();
        body.writeTo(sink);

        assertEquals(20000, sink.size());
        assertEquals(Long.valueOf(20000), sent.get(sent.size() - 1));
        // More than one emission means progress comes in steps as the bytes go out, not only once
        // at the end.
        assertTrue(sent.size() > 1);
        progress.assertComplete();
    }
}
