/*
 * Wraps a layout whose root is itself the picture view, so bind has nothing to search for: it only
 * casts the given view, and rootView and itemGraphicIv refer to one and the same ImageFilterView.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

/** A graphic-live picture (bjy_base_item_grid_graphic_content): the picture is the root. */
public final class BjyBaseItemGridGraphicContentBinding implements ViewBinding {
  @NonNull
  private final ImageFilterView rootView;

  @NonNull
  public final ImageFilterView itemGraphicIv;

  private BjyBaseItemGridGraphicContentBinding(@NonNull ImageFilterView rootView) {
    this.rootView = rootView;
    this.itemGraphicIv = rootView;
  }

  @Override
  @NonNull
  public ImageFilterView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemGridGraphicContentBinding bind(@NonNull View rootView) {
    // A view of any other type fails here with a ClassCastException.
    return new BjyBaseItemGridGraphicContentBinding((ImageFilterView) rootView);
  }
}
