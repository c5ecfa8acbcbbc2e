package banner;

import android.content.Context;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * A banner page holder under the name its callers give it: builds one page's view and binds an
 * item to it, for MZBannerView.setPages.
 */
public interface BannerViewHolderFactory<T> extends MZViewHolder<T> {

    /** Binds the item to the page; holders implement this or onBind. */
    default void bindView(Context context, int position, T data) {
    }

    @Override
    default void onBind(Context context, int position, T data) {
        bindView(context, position, data);
    }
}
