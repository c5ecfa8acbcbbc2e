/*
 * Shows one image from the ImageInfo passed in its arguments, zoomable through PhotoView, with a
 * progress bar until loading ends. When the ImageInfo has a thumbnail URL, the thumbnail shows in
 * a separate view while the full image loads into the hidden PhotoView, and the two views swap
 * once it is ready. A tap on either image view finishes the host activity. The lifecycle overrides
 * pass their events to the analytics fragment tracker after the super call.
 */
package com.ralronex.common.gallery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralronex.baselib.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GalleryFragment extends Fragment {

    /**
     * Read once in onCreate from the "gallery" argument. onViewCreated dereferences it, so the
     * fragment needs that argument before its view is created.
     */
    public GalleryActivity.ImageInfo imageInfo;
    public PhotoView photoView;
    public ImageView thumbView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            imageInfo = arguments.getParcelable("gallery");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.base_fragment_gallery, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photoView = view.findViewById(R.id.photoView);
        thumbView = view.findViewById(R.id.thumb);
        progressBar = view.findViewById(R.id.progress_bar);
        // Shown at the start of each load. Both Glide listeners hide it whether the full image
        // succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);

        // Without a thumbnail, the full image goes straight into the visible PhotoView.
        if (TextUtils.isEmpty(imageInfo.thumbUrl)) {
            Glide.with(this).load(imageInfo.url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Returning false lets Glide go on with its default handling, setting the
                    // error or image on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(photoView);
        } else {
            // The PhotoView stays hidden while the full image loads into it, so the thumbnail is
            // what the user sees meanwhile.
            photoView.setVisibility(View.INVISIBLE);
            thumbView.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageInfo.thumbUrl).into(thumbView);

            Glide.with(this).load(imageInfo.url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    // On failure only the progress bar is hidden; the thumbnail stays on screen.
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Swaps to the full image only once it is ready, then hides the thumbnail and
                    // the progress bar.
                    photoView.setVisibility(View.VISIBLE);
                    thumbView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(photoView);
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishes the host activity, so a tap on the image closes the whole gallery, not
                // just this page.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Passes the created view to the tracker after all views and click listeners are set up.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
