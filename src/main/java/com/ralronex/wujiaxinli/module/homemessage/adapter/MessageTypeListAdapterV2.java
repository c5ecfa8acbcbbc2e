/*
 * Binds one row per conversation into a single fixed layout: icon, title, HTML preview, date,
 * unread badge, pinned tag, and a tag that depends on the signed-in user's type.
 */
package com.ralronex.wujiaxinli.module.homemessage.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;

import app.util.ImageLoader;
import app.util.UserSession;

import app.util.date.DateUtils;

import java.util.List;

public class MessageTypeListAdapterV2 extends BaseQuickAdapter<MessageTypeResponse, BaseViewHolder> {

    public MessageTypeListAdapterV2(@Nullable List<MessageTypeResponse> data) {
        super(R.layout.adapter_message_layout_v2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageTypeResponse item) {
        ImageView icon = helper.getView(R.id.icon_message);
        ImageView iconTopTag = helper.getView(R.id.iv_top_tag);
        TextView title = helper.getView(R.id.tv_message_title);
        TextView des = helper.getView(R.id.tv_message_des);
        TextView time = helper.getView(R.id.tv_message_time);

        TextView tv_unread_msg_count = helper.getView(R.id.tv_unread_msg_count);
        ImageLoader.loadRecommendCached(mContext, R.drawable.shape_solid_red_radius38, item.getMsgIcon(), icon);
        // A non-null, non-empty aliasName replaces msgTitle as the row title.
        if (!TextUtils.isEmpty(item.getAliasName())) {
            title.setText(item.getAliasName());
        } else {
            title.setText(item.getMsgTitle());

        }
        // msgContent is parsed as HTML, so markup in the preview is styled rather than shown as
        // text.
        des.setText(Html.fromHtml(item.getMsgContent()));
        time.setText(DateUtils.toSlashDate(item.getMsgDate()));

        // The badge hides at zero, but its text is still set, so a count of 0 leaves "0" in the
        // hidden view.
        tv_unread_msg_count.setVisibility(item.getUnReadMsgCount() == 0 ? View.GONE : View.VISIBLE);

        tv_unread_msg_count.setText(item.getUnReadMsgCount() + "");

        iconTopTag.setVisibility(item.isPinned() ? View.VISIBLE : View.GONE);

        // For users whose type is not 0, iv_pra_tag shows only when orderReceive is 0; for type 0
        // it is always hidden.
        if (UserSession.getUser().getUserType() != 0) {
            helper.setVisible(R.id.iv_pra_tag,
                    item.getOrderReceive() == 0);
        } else {
            helper.setVisible(R.id.iv_pra_tag,
                    false);
        }
    }

}
