/*
 * Draws each Lesson as a row whose icon, colours and status text show whether the live class has
 * not started, is live or has ended, judged against the device clock at bind time. Every row view
 * shares this adapter as its click listener. onBindViewHolder stores the row position as the view
 * tag, and onClick passes that tag to the registered item listener. The list reference is kept,
 * not copied, so items the caller appends to it appear after a notify call.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.custom.CalendarTool;
import com.weldemex.kuozhi.v3.entity.lesson.Lesson;

import java.util.Date;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The same list object the caller passed in; LiveListFragment appends load-more pages to it
     * directly.
     */
    private List<Lesson> mList;
    /**
     * Null until setOnItemClickListener is called; clicks before then are ignored.
     */
    private OnRecyclerViewItemClickListener mItemClickListener = null;
    private Context mContext;

    public LiveListAdapter(Context mContext, List<Lesson> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    // 定义一个接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        if (mItemClickListener != null) {
            // The tag is the Integer stored in onBindViewHolder, so a click reports the position
            // the row was last bound at.
            mItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private class LessonItemHolder extends  RecyclerView.ViewHolder{
        public ImageView liveState;
        public TextView liveTitle;
        public ImageView replyIcon;
        public TextView liveStateText;


        public LessonItemHolder(View view) {
            super(view);
            liveState = (ImageView) view.findViewById(R.id.iv_live_state);
            liveTitle = (TextView) view.findViewById(R.id.tv_live_title);
            replyIcon = (ImageView) view.findViewById(R.id.iv_live_reply);
            liveStateText = (TextView) view.findViewById(R.id.tv_live_state);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_lesson_list, parent, false);
        // One listener serves all rows; the row is identified later by its tag, not by its holder.
        view.setOnClickListener(this);
        return new LessonItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LessonItemHolder lessonHolder = (LessonItemHolder) holder;
        Lesson lesson = mList.get(position);
        // Sampled once per bind, so a row's status only changes when the row is bound again.
        long now = new Date().getTime();
        lessonHolder.itemView.setTag(position);
        // 计算直播状态
        if(lesson.startTime * 1000L > now) {
            // 未开课
            lessonHolder.liveState.setImageResource(R.drawable.live_unstart);
            lessonHolder.liveTitle.setText(lesson.title);
            lessonHolder.liveTitle.setTextColor(Color.parseColor("#999999"));
            lessonHolder.replyIcon.setVisibility(View.GONE);
            lessonHolder.liveStateText.setTextColor(Color.parseColor("#999999"));
            lessonHolder.liveStateText.setText(CalendarTool.getLongTimes(lesson.startTime));
        }
        // The three checks are separate ifs rather than an else chain; a start or end time exactly
        // equal to now matches none of them, so no branch updates the row.
        if (lesson.endTime * 1000L < now) {
            // 已关闭，显示回放按钮
            lessonHolder.liveState.setImageResource(R.drawable.live_expired);
            lessonHolder.liveTitle.setText(lesson.title);
            lessonHolder.liveTitle.setTextColor(Color.parseColor("#999999"));
            lessonHolder.replyIcon.setVisibility(View.VISIBLE);
            lessonHolder.replyIcon.setImageResource(R.drawable.live_reply_icon);
            lessonHolder.liveStateText.setTextColor(Color.parseColor("#999999"));
            lessonHolder.liveStateText.setText("录播回放");
        }
        // A lesson counts as live only strictly between start and end; with start 100 s, end 200 s
        // and now 150,000 ms, the check is 100,000 < 150,000 < 200,000.
        if (lesson.startTime * 1000L < now && lesson.endTime * 1000L > now) {
            // 直播开课
            lessonHolder.liveState.setImageResource(R.drawable.living_icon);
            lessonHolder.liveTitle.setText(lesson.title);
            lessonHolder.liveTitle.setTextColor(mContext.getResources().getColor(R.color.primary));
            lessonHolder.replyIcon.setVisibility(View.VISIBLE);
            lessonHolder.replyIcon.setImageResource(R.drawable.live_active_icon);
            lessonHolder.liveStateText.setTextColor(mContext.getResources().getColor(R.color.primary));
            lessonHolder.liveStateText.setText("正在直播");
        }

    }
}
