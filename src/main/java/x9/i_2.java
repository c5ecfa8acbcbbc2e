package x9;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import y9.b_2;

/**
 * A Glide target that the app subclasses to receive a loaded resource (a bitmap for sharing or a
 * cover): Glide's {@link CustomTarget}, handing the resource on with the transition as a
 * {@link b_2}.
 */
public abstract class i_2<T> extends CustomTarget<T> {

    public abstract void onResourceReady(@NonNull T resource, @Nullable b_2<? super T> transition);

    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onResourceReady(resource, transition == null ? null : new b_2<T>() {
            @Override
            public boolean transition(T current, ViewAdapter adapter) {
                return ((Transition<T>) transition).transition(current, adapter);
            }
        });
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
