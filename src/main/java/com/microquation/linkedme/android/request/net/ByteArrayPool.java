/*
 * Reuses byte arrays to cut allocations: callers take one with getBuffer and hand it back with
 * returnBuffer. Each pooled array sits in two lists, one in return order and one sorted by length,
 * and totalSize tracks their combined bytes. Once totalSize exceeds maxSize, the oldest returned
 * arrays are evicted. The three methods are synchronized on the pool.
 */
package com.microquation.linkedme.android.request.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pool of reusable byte arrays; the oldest are dropped once their total size exceeds maxSize.
 */
public class ByteArrayPool {

    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Sorts by ascending length; the subtraction cannot overflow because array lengths are
            // never negative.
            return lhs.length - rhs.length;
        }
    };
    public final int maxSize;
    public int totalSize = 0;
    public List<byte[]> buffersByAge = new LinkedList<byte[]>();
    public List<byte[]> buffersBySize = new ArrayList<byte[]>(64);

    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Evicts from the front of buffersByAge, the least recently returned arrays, until the total
     * fits. For example, with maxSize 4096 holding 3000 and then 2000 bytes, the 3000-byte array
     * is dropped.
     */
    public final synchronized void trimToSize() {
        while (totalSize > maxSize) {
            byte[] buffer = buffersByAge.remove(0);
            buffersBySize.remove(buffer);
            totalSize -= buffer.length;
        }
    }

    public synchronized void returnBuffer(byte[] buffer) {
        // Null arrays are not kept, and neither are arrays larger than the whole pool, since they
        // could never fit.
        if (buffer == null || buffer.length > maxSize) {
            return;
        }

        buffersByAge.add(buffer);
        // With no equal length present, binarySearch returns -(insertion point)-1, so -pos-1
        // recovers the slot (-3 becomes 2). On a match, the array goes beside the equal one.
        int pos = Collections.binarySearch(buffersBySize, buffer, SIZE_COMPARATOR);
        if (pos < 0) {
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buffer);
        totalSize += buffer.length;
        trimToSize();
    }

    public synchronized byte[] getBuffer(int length) {
        // Scans from the smallest, so the result is the smallest pooled array at least length
        // long; it may be larger than requested.
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buffer = buffersBySize.get(i);
            if (buffer.length >= length) {
                totalSize -= buffer.length;
                buffersBySize.remove(i);
                buffersByAge.remove(buffer);
                return buffer;
            }
        }
        // When nothing fits, a new array is made; the pool tracks it only once it is returned.
        return new byte[length];
    }
}
