/*
 * Swaps one overlay between four states in place of a page's content. setErrorType is the single
 * place that sets visibility, spinner and message, and showLoading, showContent, hide and dismiss
 * are shorthands for it. A click listener attached in the constructor forwards taps to the layout
 * click listener, but only while canReload is true.
 */
package com.weldemex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldemex.commonlib.R;

/**
 * The state overlay of a list or page: network error (1), loading (2), no data (3) or hidden (4).
 * A tap in the error or no-data state calls the layout click listener (the retry).
 */
public class EmptyLayout extends LinearLayout {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Matches the state the constructor applies last, so getErrorType is right from the start.
     */
    private int errorType = NETWORK_LOADING;
    private View.OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        // A fixed id lets code outside this class find the message view.
        textView.setId(R.id.empty_layout_text);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Uses super so the gate sits on the view itself; callers set the retry through
        // setOnLayoutClickListener, and a later setOnClickListener would replace this gate.
        super.setOnClickListener(v -> {
            // Taps during loading or while hidden are ignored, so a retry can't start twice while
            // a load runs.
            if (canReload() && layoutClickListener != null) {
                layoutClickListener.onClick(v);
            }
        });
        // A new layout shows the spinner and loading text until the caller reports a result.
        setErrorType(NETWORK_LOADING);
    }

    public int getErrorType() {
        return errorType;
    }

    /** getErrorType under the name the circle lists read it by. */
    public int getErrorState() {
        return errorType;
    }

    /**
     * An unknown value hides the layout but is still stored, e.g. setErrorType(0) hides it and
     * canReload then returns false.
     */
    public void setErrorType(int type) {
        errorType = type;
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText(R.string.empty_layout_network_error);
                break;
            case NETWORK_LOADING:
                setVisibility(VISIBLE);
                // Loading is the only state that shows the spinner.
                progressBar.setVisibility(VISIBLE);
                textView.setVisibility(VISIBLE);
                textView.setText(R.string.empty_layout_loading);
                break;
            case NODATA:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText(R.string.empty_layout_no_data);
                break;
            case HIDE_LAYOUT:
            default:
                // GONE hides the overlay and frees its space, so the content under it shows.
                setVisibility(GONE);
                break;
        }
    }

    /** Whether the network-error view is showing. */
    public boolean isError() {
        return errorType == NETWORK_ERROR;
    }

    /** Whether a tap may load again: the error and no-data views are showing. */
    public boolean canReload() {
        return errorType == NETWORK_ERROR || errorType == NODATA;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        // May be null; taps then do nothing even in the error or no-data state.
        layoutClickListener = listener;
    }

    public void showLoading() {
        setErrorType(NETWORK_LOADING);
    }

    public void showContent() {
        // Hiding the overlay is how the content is shown; hide and dismiss do the same.
        setErrorType(HIDE_LAYOUT);
    }

    public void hide() {
        setErrorType(HIDE_LAYOUT);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }
}
