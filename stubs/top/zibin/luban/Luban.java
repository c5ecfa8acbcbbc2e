/*
 * Stand-in for Luban (top.zibin.luban.Luban), which no registry serves: compresses a picture before
 * upload. A file no bigger than the ignoreBy size (KB) comes back as it is; a bigger one is decoded
 * at a reduced size (longest side at most 1280 px) and written as a JPEG into the cache directory.
 * A file that the filter refuses (e.g. a GIF) comes back as it is.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private File mFile;
    private int mIgnoreSizeKb = 100;
    private Filter mFilter;

    /** Whether a file (by its path) is to be compressed. */
    public interface Filter {
        boolean apply(String path);
    }

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    /** Files of at most this many KB are not compressed. */
    public Luban ignoreBy(int sizeKb) {
        mIgnoreSizeKb = sizeKb;
        return this;
    }

    public Luban filter(Filter filter) {
        mFilter = filter;
        return this;
    }

    /** Compresses on the calling thread and returns the file to use. */
    public File get() throws IOException {
        if (mFile == null || !mFile.exists()) {
            throw new IOException("no image file to compress: " + mFile);
        }
        if (mFile.length() <= mIgnoreSizeKb * 1024L
                || (mFilter != null && !mFilter.apply(mFile.getAbsolutePath()))) {
            return mFile;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            return mFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return mFile;
        }
        File out = new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
