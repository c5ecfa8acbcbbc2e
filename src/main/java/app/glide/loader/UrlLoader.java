/*
 * Adapts java.net.URL models to Glide. Each URL is wrapped in a k9.b_2, and the load goes to
 * whatever loader the MultiModelLoaderFactory supplies for k9.b_2 to InputStream.
 */
package app.glide.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import e9.i_2;

import java.io.InputStream;
import java.net.URL;

import k9.h_2;

public class UrlLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<k9.b_2, InputStream> delegate;

    public UrlLoader(ModelLoader<k9.b_2, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height,
                                                           @NonNull i_2 options) {
        // Width, height and options pass through unchanged and only the model is wrapped, so
        // caching and timeouts are left to the delegate.
        return delegate.buildLoadData(new k9.b_2(url), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        return true;
    }

    /**
     * Factory for {@link UrlLoader}.
     */
    public static class Factory implements h_2<URL, InputStream> {

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> a(MultiModelLoaderFactory multiFactory) {
            // The delegate is looked up once, when Glide asks this factory for a loader, and kept
            // for that loader's lifetime.
            return new UrlLoader(multiFactory.build(k9.b_2.class, InputStream.class));
        }
    }
}
