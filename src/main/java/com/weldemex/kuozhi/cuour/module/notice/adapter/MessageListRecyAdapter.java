/*
 * Binds each notice list item to a row: the title and creation time go into text views, the image
 * URL is loaded into the image view with a drawable resource passed alongside it, and a dot marks
 * unread items.
 */
package com.weldemex.kuozhi.cuour.module.notice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.notice.bean.MessageBean;

import java.util.List;

import app.util.ImageLoader;

public class MessageListRecyAdapter extends BaseQuickAdapter<MessageBean.DataBean.ListBean, BaseViewHolder> {


    public MessageListRecyAdapter(int layoutResId, @Nullable List<MessageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean.DataBean.ListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView img_content = helper.getView(R.id.tv_image);
        tv_title.setText(item.getNoticeTitle());
        tv_time.setText(item.getCreatedTime());

        ImageLoader.load(mContext, R.drawable.img_notice_error, item.getAppImg(), img_content);
        // The dot is shown only when readStatus is 0; any other value, for example 1, hides it.
        helper.setVisible(R.id.unread_point_notice, item.getReadStatus() == 0);
    }
}
