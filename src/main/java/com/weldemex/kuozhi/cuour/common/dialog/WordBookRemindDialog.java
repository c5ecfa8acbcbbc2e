/*
 * Seeds a 24-hour TimePicker from remindTime, then on confirm formats the picker's hour and minute
 * back into zero-padded text and passes it with the switch state to the listener. The dialog does
 * not dismiss itself, and the switch is not set from any saved value, so it starts in its layout
 * state.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

import java.util.Locale;

/**
 * The daily word reminder: the time ("HH:mm", starting at the saved one) and whether to be reminded;
 * confirm hands both to the listener (status 1 on, 0 off), which saves them and closes the dialog.
 */
public class WordBookRemindDialog extends BaseDialogFragment {

    public String remindTime;
    public OnRemindListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_word_book_remind;
    }

    @Override
    public void initView(View view) {
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        CompoundButton remindSwitch = view.findViewById(R.id.switch_remind);
        timePicker.setIs24HourView(true);
        // Only "H:mm" or "HH:mm" text is applied, e.g. "7:05" sets hour 7 and minute 5; null or
        // other shapes such as "07:5" leave the picker at its default time.
        if (remindTime != null && remindTime.matches("\\d{1,2}:\\d{2}")) {
            String[] parts = remindTime.split(":");
            timePicker.setHour(Integer.parseInt(parts[0]));
            timePicker.setMinute(Integer.parseInt(parts[1]));
        }
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                // Each part always has two digits: hour 7, minute 5 gives "07:05". Locale.ROOT
                // keeps ASCII digits whatever the device locale.
                String time = String.format(Locale.ROOT, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());
                listener.onRemind(time, remindSwitch.isChecked() ? 1 : 0);
            }
        });
    }

    /**
     * Must be called before the view is built, since initView reads the value only once.
     */
    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setOnRemindListener(OnRemindListener listener) {
        this.listener = listener;
    }

    public interface OnRemindListener {
        void onRemind(String remindTime, int selectedStatus);
    }
}
