package y9;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition that a target of {@link x9.i_2} is handed with its resource (Glide's
 * {@link Transition} under the name the app's targets use).
 */
public interface b_2<R> extends Transition<R> {
}
