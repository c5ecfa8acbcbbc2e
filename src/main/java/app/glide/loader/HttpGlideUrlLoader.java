/*
 * Glide model loader that turns a k9.b_2 model into an InputStream load through Glide's
 * HttpUrlFetcher. buildLoadData may first replace the model with one held in modelCache. It then
 * reads the TIMEOUT entry from the request options and hands the model and timeout to the fetcher.
 */
package app.glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import e9.h_2;
import e9.i_2;

import java.io.InputStream;

import k9.g_2;

public class HttpGlideUrlLoader implements ModelLoader<k9.b_2, InputStream> {

    public static final h_2<Integer> TIMEOUT = h_2.f("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Optional cache for models; when null, models are used as given.
     */
    @Nullable
    public final g_2<k9.b_2, k9.b_2> modelCache;

    public HttpGlideUrlLoader(@Nullable g_2<k9.b_2, k9.b_2> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(@NonNull k9.b_2 model) {
        // Accepts every model, so no URL is turned away before loading.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull k9.b_2 model, int width, int height,
                                                           @NonNull i_2 options) {
        // Reuse a cached equal model if present, otherwise store this one
        k9.b_2 url = model;
        if (modelCache != null) {
            // Width and height play no part here; the lookup and the store both pass 0, 0, so
            // their arguments always match.
            k9.b_2 cachedUrl = modelCache.a(model, 0, 0);
            if (cachedUrl == null) {
                modelCache.b(model, 0, 0, model);
            } else {
                url = cachedUrl;
            }
        }
        // The value read for TIMEOUT becomes the fetcher's timeout. LoadData is keyed by url,
        // which is the cached model when one was found.
        int timeout = options.a(TIMEOUT);
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    /**
     * Factory for {@link HttpGlideUrlLoader HttpGlideUrlLoaders}.
     */
    public static class Factory implements k9.h_2<k9.b_2, InputStream> {

        /**
         * Created once per Factory, so every loader a factory creates shares this one cache.
         */
        public final g_2<k9.b_2, k9.b_2> cache = new g_2<>(500L);

        @NonNull
        @Override
        public ModelLoader<k9.b_2, InputStream> a(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(cache);
        }
    }
}
