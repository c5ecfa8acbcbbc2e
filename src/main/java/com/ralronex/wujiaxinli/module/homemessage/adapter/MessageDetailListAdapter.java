/*
 * Renders message rows in one of three layouts and binds each with a matching method. The
 * constructor registers a type delegate. When listType is 4, every row uses the XMS layout;
 * otherwise msgType 21 picks the circle layout and anything else gets the default one. convert
 * repeats that same test to choose its binder, so the two decisions must change together, or a
 * binder looks for views its row does not have. Each binder registers the child click id the host
 * listens for: messageDetailTv for default rows, and cl_container for circle and XMS rows.
 */
package com.ralronex.wujiaxinli.module.homemessage.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;

import app.util.DensityUtils;
import common.ImageLoadUtils;

import app.util.date.DateUtils;

import app.util.ImageLoader;

import roundview.RoundViewDelegate;

import transform.RoundCornerTransform;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailListAdapter extends BaseQuickAdapter<MessageListResponse.Message, BaseViewHolder> {

    /**
     * convert reads this field on every bind, while the delegate's getItemType uses the
     * constructor argument it captured, so reassigning the field changes the binder without
     * changing the inflated layout.
     */
    public int listType;

    public MessageDetailListAdapter(@Nullable List<MessageListResponse.Message> data, int listType) {
        super(0, data);
        MultiTypeDelegate<MessageListResponse.Message> multiTypeDelegate = new MultiTypeDelegate<MessageListResponse.Message>() {
            @Override
            public int getItemType(MessageListResponse.Message entity) {
                // List type 4 shows every item with the XMS layout; type 21 is a circle message
                if (listType == 4) {
                    return 4;
                }
                if (entity.getMsgType() == 21) {
                    return 21;
                }
                return 0;
            }
        };
        // Each id that getItemType can return (4, 21 or 0) is registered here with its layout; an
        // id returned without a registration would have no layout to inflate.
        multiTypeDelegate.registerItemType(4,
                R.layout.item_message_detail_xms);
        multiTypeDelegate.registerItemType(21, R.layout.qb_item_unread_message);
        multiTypeDelegate.registerItemType(0, R.layout.item_message_detail);
        setMultiTypeDelegate(multiTypeDelegate);
        this.listType = listType;
    }

    /**
     * Fills the default layout. The detail button shows only when msgJump is 1, labelled with
     * jumpTitle, or with a fixed text when jumpTitle is null or empty.
     */
    public static void bindNormalMessage(BaseViewHolder helper, MessageListResponse.Message bean) {
        TextView titleTv = helper.getView(R.id.messageTitleTv);
        TextView timeTv = helper.getView(R.id.messageTimeTv);
        TextView contentTv = helper.getView(R.id.messageContentTv);
        RoundTextView detailTv = helper.getView(R.id.messageDetailTv);

        titleTv.setText(bean.getMsgTitle());
        timeTv.setText(DateUtils.toSlashDate(bean.getMsgDate()));
        contentTv.setText(bean.getMsgContent());

        helper.addOnClickListener(R.id.messageDetailTv);

        if (bean.getMsgJump() == 1) {
            detailTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getJumpTitle())) {
                detailTv.setText("立即查看");
            } else {
                detailTv.setText(bean.getJumpTitle());
            }
        } else {
            detailTv.setVisibility(View.GONE);
        }

        RoundViewDelegate delegate = detailTv.getDelegate();
        // Only msgType 22 gets a green button and every other type, including 0, gets red; both
        // branches set the colour because recycled holders keep the earlier one.
        if (bean.getMsgType() == 22) {
            delegate.setBackgroundColor(helper.itemView.getContext().getColor(com.ralronex.baselib.R.color.theme_green));
        } else {
            delegate.setBackgroundColor(helper.itemView.getContext().getColor(R.color.theme_red));
        }
    }

    /**
     * The branch order must match getItemType: the listType check comes first, so with listType 4
     * even a msgType 21 item is bound as XMS.
     */
    @Override
    public void convert(BaseViewHolder helper, MessageListResponse.Message item) {
        if (4 == listType) {
            bindXmsMessage(helper, item);
        } else if (item.getMsgType() == 21) {
            bindCircleMessage(helper, item);
        } else {
            bindNormalMessage(helper, item);
        }
    }

    /**
     * Binds the circle layout. With no learnMessageInfo it clears the row's views and returns
     * without adding a click listener.
     */
    public final void bindCircleMessage(BaseViewHolder helper, MessageListResponse.Message bean) {

        MessageListResponse.CircleMessage learnMessageInfo = bean.getLearnMessageInfo();
        // Without circle data every view is reset rather than left alone, because a recycled
        // holder would otherwise still show the previous row's name, text, icon and image.
        if (learnMessageInfo == null) {
            helper.setText(R.id.userNickname, "");
            ((ImageView) helper.getView(R.id.userAvatar)).setImageResource(com.weldemex.commonlib.R.drawable.icon_mine_def_avatar);
            TextView emptyContent = helper.getView(R.id.msgContent);
            emptyContent.setText("");
            emptyContent.setCompoundDrawables(null, null, null, null);
            helper.setText(R.id.msgTime, "");
            helper.setText(R.id.sourceSubject, "");
            helper.getView(R.id.sourceImage).setVisibility(View.GONE);
            return;
        }
        helper.setText(R.id.userNickname, learnMessageInfo.getFromUserName());
        ImageView userAvatar = helper.getView(R.id.userAvatar);
        ImageLoader.loadImage(mContext, com.weldemex.commonlib.R.drawable.icon_mine_def_avatar, learnMessageInfo.getFromUserIcon(), userAvatar);
        TextView msgContent = helper.getView(R.id.msgContent);
        // messageType 1 shows a fixed like text with a liked icon at the right end; any other
        // value shows commentText and clears the icon.
        if (learnMessageInfo.getMessageType() == 1) {
            msgContent.setText("给你点了赞");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.qb_ic_like_count_liked);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon has empty bounds and does not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            msgContent.setCompoundDrawables(null, null, drawable, null);
        } else {
            msgContent.setText(learnMessageInfo.getCommentText());
            msgContent.setCompoundDrawables(null, null, null, null);
        }

        helper.setText(R.id.msgTime, learnMessageInfo.getCreatedTime());

        ImageView sourceImage = helper.getView(R.id.sourceImage);
        helper.setText(R.id.sourceSubject, learnMessageInfo.getSourceContent());

        // The source image is shown only for a non-null, non-empty URL and is hidden otherwise, so
        // a recycled row does not keep an old picture.
        if (!TextUtils.isEmpty(learnMessageInfo.getSourceFirstImage())) {
            sourceImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, com.ralronex.baselib.R.drawable.base_default_img_bg, learnMessageInfo.getSourceFirstImage(), sourceImage);
        } else {
            sourceImage.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.cl_container);
    }

    /**
     * msgContent must be a JSON object with title, content, img and url. Any missing key throws a
     * JSONException, which is rethrown unchecked, so one malformed message stops binding. Title,
     * img and url are written back into the bean on every bind while msgContent stays intact, so a
     * rebind parses it again.
     */
    public final void bindXmsMessage(BaseViewHolder helper, MessageListResponse.Message bean) {
        String content;
        try {
            JSONObject jsonObject = new JSONObject(bean.getMsgContent());
            bean.setMsgTitle(jsonObject.getString("title"));
            content = jsonObject.getString("content");
            bean.setImg(jsonObject.getString("img"));
            bean.setUrl(jsonObject.getString("url"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        ImageView imageView = helper.getView(R.id.iv_img);
        // The image gets a 10 dp radius on its top corners only and falls back to the course
        // placeholder.
        ImageLoadUtils.loadWithCallback(mContext, R.drawable.img_course_default, bean.getImg(),
                imageView, DensityUtils.dpToPx(mContext, 10.0F), RoundCornerTransform.CornerType.TOP);
        helper.setText(R.id.messageTitleTv, bean.getMsgTitle());
        // The date is shown as received here, unlike the default layout, which converts it with
        // toSlashDate.
        helper.setText(R.id.tv_time, bean.getMsgDate());
        helper.setText(R.id.messageContentTv, content);

        helper.addOnClickListener(R.id.cl_container);
    }
}
