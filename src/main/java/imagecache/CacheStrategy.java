package imagecache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * How a picture is kept on disk: PRELOAD keeps the downloaded original, so a picture fetched
 * ahead of time shows at once later at any size.
 */
public final class CacheStrategy {

    public static final DiskCacheStrategy PRELOAD = DiskCacheStrategy.DATA;

    private CacheStrategy() {
    }
}
