/*
 * A pull-to-refresh indicator view, typed as a RefreshFooter. Each constructor chains to the
 * three-argument one, which inflates the layout and has Glide load a drawable into the progress
 * image. onStateChanged then shows that image only while refreshing and hides it again on finish
 * or idle.
 */
package com.ralronex.wujiaxinli.commonlib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralronex.wujiaxinli.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import app.refresh.RefreshFooter;
import app.refresh.RefreshLayout;

import app.refresh.constant.RefreshState;

public class CustomHeader extends InternalAbstract implements RefreshFooter {


    public ImageView progressImage;
    public TextView loadingText;

    public CustomHeader(@NonNull Context context) {
        this(context, null);
    }

    public CustomHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run after super, because inflating into this and finding child views need the
     * view to exist.
     */
    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Any other state leaves the image's visibility as it was. INVISIBLE hides it but keeps
        // its layout space, so the header height does not change.
        switch (newState) {
            case REFRESHING:
                progressImage.setVisibility(View.VISIBLE);
                break;
            case REFRESH_FINISH:
                progressImage.setVisibility(View.INVISIBLE);
                break;
            case IDLE:
                progressImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public final void initViews() {
        inflate(getContext(), R.layout.layout_custom_refresh_header, this);
        loadingText = findViewById(R.id.loading_txt);
        progressImage = findViewById(R.id.iv_load_progress);
        // Glide is tied to the image view's context, so the load follows that context's lifecycle.
        Glide.with(progressImage.getContext()).load(R.drawable.ic_refresh_loading).into(progressImage);
    }


}
