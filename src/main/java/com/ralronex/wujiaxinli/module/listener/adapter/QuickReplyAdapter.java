/*
 * Lists quick-reply entries, either folders or single replies, each with a type icon, a short date
 * and text. The adapter-wide mode changes every row at once: Edit shows selection radios, Pick
 * shows a send control on some rows, and Normal shows neither. setMode and selectAll redraw the
 * whole list so every row reflects the new mode or selection.
 */
package com.ralronex.wujiaxinli.module.listener.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;

import java.util.List;

public class QuickReplyAdapter extends BaseQuickAdapter<QuickReplyBean, BaseViewHolder> {


    public enum QuickReplyMode {
        Normal,
        Edit,
        Pick
    }

    public QuickReplyMode mode = QuickReplyMode.Normal;

    public QuickReplyAdapter(@Nullable List<QuickReplyBean> data) {
        super(R.layout.item_quick_reply_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, QuickReplyBean item) {
        // Folders show their name and a resource string built from the shortened time and item
        // count; single replies show their content.
        if (item.isDir()) {
            helper.setImageResource(R.id.item_quick_reply_type, R.mipmap.ic_quick_reply_dir);
            String desc = formatTime(item.getCreatedTime());
            desc = mContext.getString(R.string.quick_reply_dir_file_count, desc, item.getCount());
            helper.setText(R.id.item_quick_reply_desc, desc);
            helper.setText(R.id.item_quick_reply_content, item.getName());
        } else {
            helper.setImageResource(R.id.item_quick_reply_type, R.mipmap.ic_quick_reply_file);
            helper.setText(R.id.item_quick_reply_desc, formatTime(item.getCreatedTime()));
            helper.setText(R.id.item_quick_reply_content, item.getContent());
        }
        if (mode == QuickReplyMode.Edit) {
            helper.setVisible(R.id.item_quick_reply_edit_radio, true);
            helper.setVisible(R.id.item_quick_reply_send_view, false);
            ImageView radio = helper.getView(R.id.item_quick_reply_edit_radio);
            radio.setSelected(item.isSelected());
        } else if (mode == QuickReplyMode.Pick) {
            helper.setVisible(R.id.item_quick_reply_edit_radio, false);
            helper.setVisible(R.id.item_quick_reply_send_view, item.getStructureType() == 1);
            helper.addOnClickListener(R.id.item_quick_reply_send_view);
        } else {
            helper.setVisible(R.id.item_quick_reply_edit_radio, false);
            helper.setVisible(R.id.item_quick_reply_send_view, false);
        }
    }

    /**
     * Strings longer than 10 characters are cut to their first 11, so a value shaped like
     * "yyyy-MM-dd HH:mm:ss" keeps "yyyy-MM-dd " including the space. Null and shorter strings are
     * returned unchanged.
     */
    public final String formatTime(String time) {
        if (time != null && time.length() > 10) {
            return time.substring(0, 11);
        }
        return time;
    }

    public QuickReplyMode getMode() {
        return mode;
    }

    /**
     * Sets the flag on every loaded item, then redraws all rows.
     */
    public void selectAll(boolean selected) {
        for (QuickReplyBean data : getData()) {
            data.setSelected(selected);
        }
        notifyDataSetChanged();
    }


    public void setMode(QuickReplyMode mode) {
        this.mode = mode;
        // Entering Edit clears every selection, and selectAll already triggers the refresh; other
        // modes only need a redraw.
        if (mode == QuickReplyMode.Edit) {
            selectAll(false);
        } else {
            notifyDataSetChanged();
        }
    }
}
