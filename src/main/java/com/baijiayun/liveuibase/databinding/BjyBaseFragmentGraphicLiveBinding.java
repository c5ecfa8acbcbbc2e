package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/** The graphic-live page (bjy_base_fragment_graphic_live): order and layout switches, the posts, the empty state. */
public final class BjyBaseFragmentGraphicLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sequenceIv;

  @NonNull
  public final TextView sequenceTv;

  @NonNull
  public final ImageView placeIv;

  @NonNull
  public final TextView placeTv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView graphicContentRecycler;

  @NonNull
  public final ImageView graphicNoContentIv;

  @NonNull
  public final TextView graphicNoContentTv;

  private BjyBaseFragmentGraphicLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sequenceIv,
      @NonNull TextView sequenceTv,
      @NonNull ImageView placeIv,
      @NonNull TextView placeTv,
      @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull RecyclerView graphicContentRecycler,
      @NonNull ImageView graphicNoContentIv,
      @NonNull TextView graphicNoContentTv) {
    this.rootView = rootView;
    this.sequenceIv = sequenceIv;
    this.sequenceTv = sequenceTv;
    this.placeIv = placeIv;
    this.placeTv = placeTv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.graphicContentRecycler = graphicContentRecycler;
    this.graphicNoContentIv = graphicNoContentIv;
    this.graphicNoContentTv = graphicNoContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentGraphicLiveBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.sequence_iv;
    ImageView sequenceIv = ViewBindings.findChildViewById(rootView, id);
    if (sequenceIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.sequence_tv;
    TextView sequenceTv = ViewBindings.findChildViewById(rootView, id);
    if (sequenceTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.place_iv;
    ImageView placeIv = ViewBindings.findChildViewById(rootView, id);
    if (placeIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.place_tv;
    TextView placeTv = ViewBindings.findChildViewById(rootView, id);
    if (placeTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.smart_refresh_layout;
    SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (smartRefreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.graphic_content_recycler;
    RecyclerView graphicContentRecycler = ViewBindings.findChildViewById(rootView, id);
    if (graphicContentRecycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.graphic_no_content_iv;
    ImageView graphicNoContentIv = ViewBindings.findChildViewById(rootView, id);
    if (graphicNoContentIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.graphic_no_content_tv;
    TextView graphicNoContentTv = ViewBindings.findChildViewById(rootView, id);
    if (graphicNoContentTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new BjyBaseFragmentGraphicLiveBinding((LinearLayout) rootView, sequenceIv, sequenceTv, placeIv, placeTv, smartRefreshLayout, graphicContentRecycler, graphicNoContentIv, graphicNoContentTv);
  }
}
