/*
 * Shows one month calendar per RecyclerView row and opens the live-lesson screen when a day is
 * tapped. The Calendar at each position is paired with the lessons stored under the same key in
 * the sparse array. Both collections come from the caller and are held by reference, so later
 * changes to them show on the next bind.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.cuour.custom.CustomCalendarView;
import com.weldemex.kuozhi.v3.entity.lesson.Lesson;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;

import java.util.Calendar;
import java.util.List;

public class LiveCalendarAdapter extends RecyclerView.Adapter {

    private Context               mContext;
    /**
     * Keyed by row position; the entry for key n holds the lessons drawn into month n of mList.
     */
    private SparseArray<LiveLessons> mDataMap;

    private List<Calendar> mList;

    public LiveCalendarAdapter(Context context, List<Calendar> list, SparseArray<LiveLessons> dataMap) {
        mContext = context;
        mList = list;
        mDataMap = dataMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder monthHolder = (MonthViewHolder) holder;

        // When the two collections differ in size, binding is skipped and a recycled row keeps
        // whatever it last displayed.
        if (mList.size() != mDataMap.size()) {
            return;
        }

        // SparseArray.get looks up by key, not by index, so this relies on the keys being 0 to
        // size minus one.
        monthHolder.monthView.setCalendar(mList.get(position), mDataMap.get(position).lessons);
        // A new listener is set on each bind, so a recycled row reports lessons from its current
        // month.
        monthHolder.monthView.setDayClickListener(new CustomCalendarView.DayClickListener() {
            @Override
            public void onClickDay(final Lesson lesson) {
                // Starts the plugin by name; the callback fills the start Intent with the tapped
                // lesson's ids, title and length.
                WeldemexApp.app.mEngine.runNormalPlugin("LiveLessonActivity", mContext, new PluginRunCallback() {
                    @Override
                    public void setIntentDate(Intent startIntent) {
                        startIntent.putExtra("courseId", lesson.courseId);
                        startIntent.putExtra("lessonId", lesson.id);
                        startIntent.putExtra("liveTitle", lesson.scheduleTitle);
                        startIntent.putExtra("live_duration", lesson.length);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the sparse array, not mList.
        return mDataMap.size();
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public CustomCalendarView monthView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthView = (CustomCalendarView) itemView.findViewById(R.id.month_view);
        }
    }
}
