/*
 * Binds each TaskBean to one row of item_member_level_layout in a BaseQuickAdapter list. convert
 * first picks the button text, background and lock icon from the task's status flags. It then
 * builds the description, either as two clickable agreement links or as the task text with one
 * highlighted range, and loads the task icon with Glide. Link taps go through getClickableSpan to
 * openBehaviorProtocol or openPromiseBook, which put the matching agree flag into a URL and open
 * it through openWebPage's ARouter route. Every tap handler also reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.ralronex.wujiaxinli.module.vip.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.vip.bean.TaskBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.net.url.ServerUrls;

public class MemberLevelAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public MemberLevelAdapter(@Nullable List<TaskBean> data) {
        super(R.layout.item_member_level_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.tv_listen_course_title, item.getTaskTitle());

        // Completion is tested before the lock flag, so a task with taskStatus 1 shows "已完成"
        // whatever its lock value. Otherwise lock value 1 shows "去完成", and any other lock value
        // shows blank text with the lock icon visible.
        if (1 == item.getTaskStatus()) {
            helper.setText(R.id.tv_listen_course, "已完成");
            helper.setBackgroundRes(R.id.fl_listen_course, R.drawable.shape_rectangle_solid_blue_r14_lighter);
            helper.setVisible(R.id.iv_listen_course_lock, false);
        } else if (1 == item.getTaskLockStatus()) {
            helper.setText(R.id.tv_listen_course, "去完成");
            helper.setBackgroundRes(R.id.fl_listen_course, R.drawable.shape_rectangle_solid_blue_r14_darker);
            helper.setVisible(R.id.iv_listen_course_lock, false);
        } else {
            helper.setText(R.id.tv_listen_course, "");
            helper.setBackgroundRes(R.id.fl_listen_course, R.drawable.shape_rectangle_solid_blue_r14_darker);
            helper.setVisible(R.id.iv_listen_course_lock, true);
        }
        TextView messageView = helper.getView(R.id.tv_listen_course_desc);
        // Rows are recycled, so a view last bound to a type-2 task would keep opening listener
        // info unless its listener is cleared here.
        messageView.setOnClickListener(null);
        if (item.getTaskType() == 10) {//行为守则和承诺书
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            String behavioral = mContext.getString(R.string.behavioral_protocol_raw);
            // Each lambda captures this row's item, so the link opens the URL built from this
            // task's own agree flag.
            spanBuilder.append(createLinkSpan("《" + behavioral + "》", view -> openBehaviorProtocol(behavioral, item, view)));
            spanBuilder.append("和");
            String promiseBook = mContext.getString(R.string.listener_promise_book);
            spanBuilder.append(createLinkSpan("《" + promiseBook + "》", view -> openPromiseBook(promiseBook, item, view)));
            messageView.setText(spanBuilder);
            // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(item.getTaskConten());
            // Highlighting needs start < end, so the default 0/0 or a reversed pair leaves the
            // text plain. For example, start 2 and end 3 colours only the third character, because
            // the end index is exclusive. importantEnd must not exceed the text length, since
            // setSpan rejects out-of-range indices.
            if (item.getImportantStart() < item.getImportantEnd()) {
                //Found important part of sentence
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2D66A3")),
                        item.getImportantStart(),
                        item.getImportantEnd(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_listen_course_desc, spanBuilder);
            if (item.getTaskType() == 2) {//打开倾听者资料
                messageView.setOnClickListener(this::openListenerInfos);
            }
        }
        // Taps on the button frame go to the adapter's item-child click listener rather than being
        // handled in this class.
        helper.addOnClickListener(R.id.fl_listen_course);
        // The placeholder stays visible until the icon URL loads.
        Glide.with(mContext)
                .load(item.getTaskIcon())
                .placeholder(com.ralronex.baselib.R.drawable.base_default_img_bg)
                .into((ImageView) helper.getView(R.id.iv_listen_course));
    }

    /**
     * The colour span and the click span both cover indices 0 to length, so the 《》 brackets are
     * green and tappable too.
     */
    public final SpannableString createLinkSpan(String message, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(com.ralronex.baselib.R.color.theme_green))
                , 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getClickableSpan(listener), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The empty updateDrawState replaces ClickableSpan's default link colour and underline, so the
     * text keeps the green set by createLinkSpan.
     */
    private ClickableSpan getClickableSpan(final View.OnClickListener listener) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // The wrapped listener runs first, and only then is the tap reported for tracking.
                listener.onClick(widget);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
    }

    @SensorsDataInstrumented
    public final void openBehaviorProtocol(String behaviorProtocol, TaskBean item, View v) {
        // The integer flag is passed through unchanged; agreePropriety 1 gives the path
        // "/cashback/agreementBehaviorSpecification?hasRead=1", which ServerUrls.getAppUrl then
        // turns into the full URL.
        openWebPage(behaviorProtocol, ServerUrls.getAppUrl("/cashback/agreementBehaviorSpecification?hasRead=" + item.getAgreePropriety()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void openPromiseBook(String promiseBook, TaskBean item, View v) {
        // Works like openBehaviorProtocol, but takes agreePledge as the hasRead value.
        openWebPage(promiseBook, ServerUrls.getAppUrl("/cashback/agreementPromiseBook?hasRead=" + item.getAgreePledge()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the page on the "/wujia/jswebview" route with show_title false, passing the title and
     * URL as extras and navigating from mContext.
     */
    public final void openWebPage(String title, String url) {
        ARouter.getInstance()
                .build("/wujia/jswebview")
                .withBoolean("show_title", false)//h5是否带标题
                .withString("title", title)
                .withString("url", url)
                .navigation(mContext);
    }

    @SensorsDataInstrumented
    public final void openListenerInfos(View v) {
        // Opens listener info through the companion's default route, then reports the tap.
        ListenerInfosActivity.Companion.openDefaultRoute(mContext);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
