/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner.holder.MZHolderCreator), which no registry serves:
 * makes a new MZViewHolder for each banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
