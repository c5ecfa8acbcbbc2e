/*
 * Renders a run of day cells, numbering each by its adapter position in Chinese numerals and
 * choosing a state icon from the day's clock and today status. selectedPosition is the shared
 * state: a click stores it and rebinds every row. The row at that position is then drawn selected
 * and passes its item to the listener during binding. Set the divider width before rows bind,
 * since each bind applies it and it starts at 0.
 */
package com.ralronex.ktfamilybc.learn.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.DayInfo;

import java.util.List;

import app.util3.ChineseNumbers;

public class MorningDaysAdapter extends BaseQuickAdapter<DayInfo, BaseViewHolder> {

    public int dividerWidth;

    public OnDaySelectListener listener;

    /**
     * -1 means no day is selected. setSelectedPosition does not rebind, so the caller must refresh
     * the list for it to show.
     */
    public int selectedPosition = -1;

    public MorningDaysAdapter(@Nullable List<DayInfo> data) {
        super(R.layout.fbc_item_home_morning_day, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DayInfo item) {
        View dividerContainer = holder.getView(R.id.dividerContainer);
        ViewGroup.LayoutParams layoutParams = dividerContainer.getLayoutParams();
        layoutParams.width = dividerWidth;
        dividerContainer.setLayoutParams(layoutParams);

        int position = holder.getAdapterPosition();
        holder.setText(R.id.numberTv, ChineseNumbers.toChineseNumber(position + 1));
        // setGone with a true value keeps the view visible, so every cell but the first shows its
        // divider.
        holder.setGone(R.id.dividerContainer, position != 0);

        ImageView stateIcon = holder.getView(R.id.stateIcon);
        // Icon, selection and number visibility are reset because the holder may be recycled from
        // another day.
        stateIcon.setImageDrawable(null);
        stateIcon.setSelected(false);
        holder.setVisible(R.id.numberTv, true);

        // Codes 1 and 2 show done. Code 3 shows invalid and hides the number. Otherwise today
        // status 0 shows today, -1 shows overdue, and any other value shows no icon.
        if (item.getClockStatusCode() == 1 || item.getClockStatusCode() == 2) {
            stateIcon.setImageResource(R.drawable.fbc_selector_home_meditation_state_done);
        } else if (item.getClockStatusCode() == 3) {
            holder.setVisible(R.id.numberTv, false);
            stateIcon.setImageResource(R.drawable.fbc_selector_home_meditation_state_invalid);
        } else {
            if (item.getTodayStatus() == 0) { //今日
                stateIcon.setImageResource(R.drawable.fbc_selector_home_meditation_state_today);
            } else if (item.getTodayStatus() == -1) { //过去
                stateIcon.setImageResource(R.drawable.fbc_selector_home_meditation_state_overdue);
            }
        }

        // The listener fires on every bind of the selected row, so it can be called again after
        // each full refresh.
        if (selectedPosition == position) {
            stateIcon.setSelected(true);
            if (listener != null) {
                listener.onDaySelected(item);
            }
        }

        // The old click listener is cleared first, so a recycled row that is now a future or
        // invalid day cannot be tapped.
        stateIcon.setOnClickListener(null);
        //未来的课程不可点击
        if (item.getTodayStatus() > 0 || item.getClockStatusCode() == 3) {
            return;
        }
        // The position is captured at bind time and passed to onDayClick.
        stateIcon.setOnClickListener(v -> onDayClick(position, v));

    }

    @SensorsDataInstrumented
    public final void onDayClick(int position, View itemView) {
        selectedPosition = position;
        // A full refresh is needed so the previously selected row loses its selected icon and the
        // new one gains it.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    public interface OnDaySelectListener {
        void onDaySelected(DayInfo dayInfo);
    }
}
