package banner;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * A banner page holder under the name its callers give it: builds one page's view and binds an
 * item to it, for MZBannerView.setPages.
 */
public interface BannerViewHolderFactory<T> extends MZViewHolder<T> {
}
