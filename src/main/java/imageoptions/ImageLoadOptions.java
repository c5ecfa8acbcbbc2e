package imageoptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options with the disk cache strategy the app names.
 */
public class ImageLoadOptions extends RequestOptions {

    public ImageLoadOptions cacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy(strategy);
        return this;
    }
}
