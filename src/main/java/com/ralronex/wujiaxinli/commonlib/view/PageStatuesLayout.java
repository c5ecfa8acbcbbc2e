/*
 * Builds its own vertical stack of a top spacer, an optional image, a message and a bottom spacer,
 * and switches what it shows by a status number. setCurrentStatues picks the text and image and
 * makes the layout visible, or it hides the layout. setStrEmpty and setNoDataImg only store what
 * the empty state will show next, so they must come before setCurrentStatues(3) to take effect.
 * The two spacers' weights place the message vertically.
 */
package com.ralronex.wujiaxinli.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

/**
 * A page's state over its content: 1 load failed (tap to retry), 2 loading, 3 no data, 4 the
 * content shows and this layout hides.
 */
public class PageStatuesLayout extends LinearLayout {

    private static final int STATUS_ERROR = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_EMPTY = 3;
    /**
     * Only 1, 2 and 3 show something. Both 4 and any other number hide the layout.
     */
    private static final int STATUS_CONTENT = 4;

    private final Space top;
    private final Space bottom;
    private final ImageView img;
    private final TextView tv_msg;
    /**
     * The empty-state message until setStrEmpty or setNoDataContent replaces it.
     */
    private String strEmpty = "暂无数据";
    /**
     * 0 means no image, so the empty state then shows text only.
     */
    private int noDataImg;

    public PageStatuesLayout(Context context) {
        this(context, null);
    }

    public PageStatuesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        top = new Space(context);
        bottom = new Space(context);
        img = new ImageView(context);
        img.setVisibility(GONE);
        tv_msg = new TextView(context);
        tv_msg.setGravity(Gravity.CENTER);
        // The two spacers share the leftover height by weight, and 0.5 each centres the image and
        // message.
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.5f));
        addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tv_msg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.5f));
    }

    public void setCurrentStatues(int status) {
        switch (status) {
            case STATUS_ERROR:
                // The error and loading states pass 0, so an image left from an earlier empty
                // state is hidden.
                show("加载失败，点击重试", 0);
                break;
            case STATUS_LOADING:
                show("加载中...", 0);
                break;
            case STATUS_EMPTY:
                show(strEmpty, noDataImg);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    private void show(String msg, int imgRes) {
        tv_msg.setText(msg);
        // A resource of 0 hides the image instead of setting it.
        if (imgRes != 0) {
            img.setImageResource(imgRes);
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        // The listener is set on the whole layout, for example to retry after the error state, and
        // it fires in whichever state is visible.
        setOnClickListener(listener);
    }

    /** Where the message sits from top (0) to bottom (1). */
    public void setVerticalBias(float bias) {
        ((LayoutParams) top.getLayoutParams()).weight = bias;
        ((LayoutParams) bottom.getLayoutParams()).weight = 1 - bias;
        // Weights are read only on the next layout, so a new pass is requested. Bias 0.3 gives the
        // top spacer 0.3 and the bottom one 0.7 of the free height, which puts the message above
        // centre.
        requestLayout();
    }

    public TextView getTv_msg() {
        return tv_msg;
    }

    public void setStrEmpty(String strEmpty) {
        this.strEmpty = strEmpty;
    }

    public void setNoDataContent(String content) {
        setStrEmpty(content);
    }

    public void setNoDataImg(int res) {
        this.noDataImg = res;
    }
}
