package common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import transform.RoundCornerTransform;

/** Picture loading with rounded corners, the placeholder shown until the picture is there. */
public class ImageLoadUtils {

    public static void loadWithCallback(Context context, int placeholder, String url, ImageView view,
                                        int radius, RoundCornerTransform.CornerType cornerType) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new RoundCornerTransform(radius, cornerType)))
                .into(view);
    }
}
