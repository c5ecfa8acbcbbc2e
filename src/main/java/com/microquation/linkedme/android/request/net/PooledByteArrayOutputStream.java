/*
 * ByteArrayOutputStream whose backing array is taken from a ByteArrayPool and given back when
 * replaced, closed or finalized. Each write first calls ensureCapacity, so growth always goes
 * through the pool instead of a plain copy.
 */
package com.microquation.linkedme.android.request.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Always requests at least 256 bytes, and the pool may hand back a larger array.
        buf = pool.getBuffer(Math.max(size, 256));
    }

    // Grows to twice the needed size and hands the old buffer back to the pool
    public final void ensureCapacity(int extra) {
        if (count + extra <= buf.length) {
            return;
        }
        // For example, count 300 and extra 100 requests 800 bytes, copies the 300 written bytes
        // and returns the old array to the pool.
        byte[] newBuf = pool.getBuffer((count + extra) * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.returnBuffer(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(buf);
        // Nulling buf stops the closed stream from holding an array the pool may give to someone
        // else.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuffer(buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int length) {
        ensureCapacity(length);
        super.write(buffer, offset, length);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
