/*
 * Every public method first returns early when the context is null or an activity that is
 * finishing or destroyed, or when the view is null; only then does it hand the model to Glide.
 * load is the base path, and the plain and resource-id variants just forward to it. The other
 * loaders each build their own RequestOptions: circle crop, circle crop with full disk caching,
 * centre crop, rounded corners, GIF decoding or a fixed target size. Wherever a placeholder is
 * passed, it is also set as the error image.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images (a URL, a file or a resource id) into image views with Glide, showing the
 * placeholder (a drawable or colour resource) until the image is there and when it fails.
 */
public class ImageLoader {

    /**
     * A finished or destroyed activity can't start a load.
     */
    private static boolean dead(Context context) {
        // A null context counts as dead, so callers may pass null and nothing is loaded.
        if (context == null) {
            return true;
        }
        // Only an Activity can be finishing or destroyed; any other Context, such as the
        // application context, falls through to false and is treated as live.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with throws for a destroyed activity, so this check has to run before any
            // request is built.
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static void load(Context context, int placeholder, Object model, ImageView view) {
        // Returning here leaves the view as it was, with no placeholder set.
        if (dead(context) || view == null) {
            return;
        }
        // The same resource serves as both placeholder and error image, so a load that fails ends
        // on the placeholder.
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /**
     * loadImage, loadUrl and loadWithPlaceholder forward to load unchanged.
     */
    public static void loadImage(Context context, int placeholder, Object model, ImageView view) {
        load(context, placeholder, model, view);
    }

    public static void loadUrl(Context context, int placeholder, Object model, ImageView view) {
        load(context, placeholder, model, view);
    }

    public static void loadWithPlaceholder(Context context, int placeholder, Object model, ImageView view) {
        load(context, placeholder, model, view);
    }

    /**
     * resId is boxed to an Integer model, which Glide loads as a drawable resource id.
     */
    public static void loadResource(Context context, int placeholder, int resId, ImageView view) {
        load(context, placeholder, resId, view);
    }

    public static void loadImageResource(Context context, int placeholder, int resId, ImageView view) {
        load(context, placeholder, resId, view);
    }

    public static void loadDrawable(Context context, int placeholder, int resId, ImageView view) {
        load(context, placeholder, resId, view);
    }

    public static void loadBanner(Context context, Object model, ImageView view) {
        if (dead(context) || view == null) {
            return;
        }
        // No placeholder or error image is set, so the view shows nothing while the image loads
        // and after a failure.
        Glide.with(context).load(model).into(view);
    }

    /**
     * Avatars: cropped to a circle.
     */
    public static void loadRecommend(Context context, int placeholder, Object model, ImageView view) {
        if (dead(context) || view == null) {
            return;
        }
        Glide.with(context).load(model)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /**
     * As loadRecommend, kept in the disk cache in full so it shows again at once.
     */
    public static void loadRecommendCached(Context context, int placeholder, Object model, ImageView view) {
        if (dead(context) || view == null) {
            return;
        }
        // DiskCacheStrategy.ALL stores both the source data and the circle-cropped result on disk,
        // so a repeat load can skip the decode and the transform.
        Glide.with(context).load(model)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    public static void loadCropped(Context context, int placeholder, Object model, ImageView view) {
        if (dead(context) || view == null) {
            return;
        }
        Glide.with(context).load(model)
                .apply(RequestOptions.centerCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /**
     * Cropped to the view and drawn with rounded corners of radius px.
     */
    public static void loadWithRadius(Context context, int placeholder, Object model, ImageView view, int radius) {
        if (dead(context) || view == null) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
        // RoundedCorners rejects a radius of zero or less, so radius 0 or -5 becomes 1 px.
        Glide.with(context).load(model)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                        .placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void loadRoundImage(Context context, int placeholder, Object model, ImageView view, int radius) {
        loadWithRadius(context, placeholder, model, view, radius);
    }

    public static void loadGif(Context context, int placeholder, int resId, ImageView view) {
        if (dead(context) || view == null) {
            return;
        }
        // asGif decodes the resource as an animated GIF; a resource that is not a GIF fails and
        // shows the placeholder.
        Glide.with(context).asGif().load(resId)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /**
     * The image scaled so that its shorter side is at least minSize px.
     */
    public static void loadScaledBitmap(Context context, ImageView view, int minSize, String url) {
        if (dead(context) || view == null) {
            return;
        }
        // override(minSize) has Glide size the decode for a minSize by minSize px target instead
        // of the view's measured size. No placeholder or error image is set.
        Glide.with(context).load(url).apply(new RequestOptions().override(minSize)).into(view);
    }
}
