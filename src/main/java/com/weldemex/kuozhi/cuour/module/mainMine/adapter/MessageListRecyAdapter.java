/*
 * Binds each notice row: the send date, formatted by DateUtil, goes into the time view. For
 * reservation_live_open messages, the title view gets the msg_livecourse string with the live
 * title inserted, shown bold and in the es_font_1 color. Other types get only their time set.
 * convert receives untyped items from BaseQuickAdapter and casts each to MessageBean before
 * calling convertMessage, so the data list must hold only MessageBean objects.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.adapter;

import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.commonlib.util.DateUtil;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.MessageBean;

import java.util.List;

public class MessageListRecyAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // A non-MessageBean item in the list makes this cast throw ClassCastException.
        convertMessage(holder, (MessageBean) item);
    }

    public MessageListRecyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void convertMessage(BaseViewHolder holder, MessageBean data) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(DateUtil.formatTime(false, data.getSendDate()));
        switch (data.getType()) {
            case reservation_live_open: // 预约的直播将要开始提醒
                // A title whose string form is the text "null" is skipped, and the title view
                // keeps whatever text it already had.
                if (!data.getContent().c("title").toString().equals("null")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(data.getContent().c("title").d());
                    String title = builder.toString();
                    builder = new SpannableStringBuilder(mContext.getResources().getString(R.string.msg_livecourse, title));
                    // The title is searched for in the formatted result because the format string
                    // decides where it lands. If it is not found (start is -1) or is empty, the
                    // text is shown without styling.
                    int start = builder.toString().indexOf(title);
                    if (start >= 0 && !title.isEmpty()) {
                        builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.es_font_1)), start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The title is passed as the argument of the msg_livecourse format
                    // string and then styled where it appears in the result.
                    tvTitle.setText(builder);
                }
                break;
            default:
                break;
        }
    }
}
