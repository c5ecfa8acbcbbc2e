/*
 * Adapts the shared floating chat list for the group class screen by answering the hooks its base
 * class calls: which layouts to inflate, how long each item stays and how many are kept, how items
 * are styled, and what a click does. The router supplies the live room to the base constructor. A
 * click on any item later publishes true on the router's DisplayChat subject. The two nested
 * holders bind their views by resource id so the base adapter can fill them.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FloatChatMessageAdapter extends FloatChatMessageCommonAdapter {

    /**
     * Used twice: its live room goes to the base constructor, and item clicks publish on its
     * DisplayChat subject.
     */
    private final IRouter router;

    public FloatChatMessageAdapter(Context context, IRouter router) {
        // The base constructor takes the live room straight from the router, so the router must
        // already hold one when this adapter is built.
        super(context, router.getLiveRoom());

        this.router = router;

    }

    @Override
    public int setDisplayTime() {
        // 5 * 1000 gives 5000, which the base reads as how long each floating item stays on
        // screen.
        return 5 * 1000;
    }

    @Override
    @NonNull
    public FloatChatMessageCommonAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent) {
        // attachToRoot is false because the list attaches holder views itself; attaching here
        // would add the view to the parent twice.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bjy_group_item_float_chat_image, parent, false));
    }

    @Override
    @NonNull
    public FloatChatMessageCommonAdapter.TextViewHolder createTextViewHolder(ViewGroup parent) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bjy_group_item_float_chat_text, parent, false));
    }

    @Override
    public Drawable setItemBackground() {
        // The 6 dp radius, like the 1 dp stroke below, is converted to pixels by getDp before it
        // reaches the drawable.
        int cornerRadius = UtilsKt.getDp(6);
        // Fill comes from the theme's window background attribute, so the bubble follows theme
        // changes; the thin stroke uses a fixed color resource.
        return new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_bg_color))
                .strokeColor(ContextCompat.getColor(getContext(), R.color.bjysc_bg_stroke_10))
                .strokeWidth(UtilsKt.getDp(1))
                .cornerRadius(cornerRadius)
                .build();

    }

    @Override
    public boolean shouldNameAppendToTextContent() {
        return true;
    }

    @Override
    public boolean filterWhenMsgAdd(@NonNull IMessageModel message) {
        // Returns true for every message model, without looking at it.
        return true;
    }

    @Override
    public void setItemViewClickListener(View view) {
        view.setOnClickListener(v -> {
            // Sends true to whoever listens on DisplayChat, which asks for the full chat to be
            // shown.
            router.getSubjectByKey(EventKey.DisplayChat).onNext(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int maxChatCount() {
        // The base keeps at most three floating messages at a time.
        return 3;
    }

    public static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in the image item layout, or the base receives null views.
            setContentImageView(itemView.findViewById(R.id.float_img_msg_iv));
            setUserNameTextView(itemView.findViewById(R.id.float_chat_user_tv));
        }
    }

    public static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder {

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text layout binds no user name view, since names are appended into the content
            // text.
            setContentTextView(itemView.findViewById(R.id.float_chat_content_tv));
        }
    }

}
