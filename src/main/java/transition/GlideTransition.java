package transition;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition Glide hands to a target with a loaded resource (see target.BitmapTarget).
 */
public interface GlideTransition<R> extends Transition<R> {
}
