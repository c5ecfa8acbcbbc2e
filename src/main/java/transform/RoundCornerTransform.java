/*
 * Center-crops a bitmap to the requested size, then paints it through a rounded-rect path onto a
 * new ARGB_8888 bitmap from Glide's pool. Pixels outside the path stay transparent. The fields
 * that fill in the radii are radius and cornerType, and equals, hashCode and updateDiskCacheKey
 * are built from the same two. So Glide treats two instances with equal values as the same
 * transformation for its caches.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a picture to its view and rounds the corners that the corner type names, with the given
 * radius in pixels.
 */
public class RoundCornerTransform extends BitmapTransformation {

    public enum CornerType {
        /** The two top corners. */
        TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornerTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the bitmap to fill outWidth by outHeight and trims the overflow, so
        // width and height below match the target size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap is reused instead of allocated. setHasAlpha(true) keeps the corners cut
        // away by the path as alpha rather than opaque.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        // Anti-aliasing smooths the curved edge of the path.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one onto the canvas, so drawing the path copies
        // only the pixels inside it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // Path takes x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Here only the first two corners curve: with radius 20 on a 300x200 picture, the top
        // corners get 20-pixel arcs and the bottom ones stay square.
        float[] radii = new float[]{r, r, r, r, 0, 0, 0, 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality covers exactly the two values that shape the output, so Glide can reuse a
        // cached result.
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius
                && ((RoundCornerTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // The hash comes from the same string as the disk key, for example class name + "20" +
        // "TOP".
        return (getClass().getName() + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and corner type go into the disk cache key, so a different radius never reads a
        // cached bitmap made with another.
        messageDigest.update((getClass().getName() + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
