/*
 * Builds and shows a bottom dialog that picks one option per column, then reports the picks to a
 * listener. Each column's options are first turned into strings, and those same strings are used
 * later to map a picked value back to its index. The dialog stacks a bar (cancel, title, confirm)
 * over the wheel picker, which is styled from the PickerOptions. Confirm closes the dialog before
 * it calls the listener, and a null listener is skipped.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wheelpicker.MultipleTextWheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel per column of options, starting at the checked index of each,
 * and a title between cancel and confirm. Confirm hands the picked options to the listener.
 */
public class OptionsPicker {

    public static Dialog show(Activity activity, List<Integer> checked, List<List<?>> datas,
                              PickerFactory.PickerOptions options, OnOptionsSelectListener listener) {
        List<List<String>> columns = new ArrayList<>();
        for (List<?> column : datas) {
            List<String> texts = new ArrayList<>();
            for (Object option : column) {
                // String.valueOf accepts any option object, and a null option becomes the text
                // "null".
                texts.add(String.valueOf(option));
            }
            columns.add(texts);
        }
        MultipleTextWheelPicker wheels = new MultipleTextWheelPicker(activity, checked, columns);
        wheels.setStyle(options.dividerColor, options.contentTextColor, options.contentTextSize, options.contentTextSize);

        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.backgroundColor);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(activity, options.cancelText, options.cancelColor, options.titleTextSize);
        TextView title = barText(activity, options.title, options.titleColor, options.titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(activity, options.confirmText, options.confirmColor, options.titleTextSize);
        bar.addView(cancel);
        // A width of 0 with weight 1 lets the title fill the space left between the two buttons,
        // so its centred text sits in the middle of the bar.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        content.addView(bar);
        content.addView(wheels.c());
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            List<String> values = wheels.getPickedVal();
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                // indexOf gives the first equal text, so duplicate texts report the first index
                // and a value missing from the column gives -1.
                positions.add(columns.get(i).indexOf(values.get(i)));
            }
            if (listener != null) {
                // The codes argument gets the same list of picked values.
                listener.onOptionsSelect(positions, values, values);
            }
        });
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the content's own colour visible, and
            // the full-width layout with bottom gravity pins the sheet to the screen's lower edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private static TextView barText(Activity activity, String text, int color, int sizePx) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        // Bar text sizes are pixels, not sp, so they do not follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        // 15dp becomes pixels through the screen density, for example 15 × 3.0 = 45px on every
        // side.
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
