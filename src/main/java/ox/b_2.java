package ox;

import com.wheelpicker.MultipleTextWheelPicker;

/** Gives a wheel picker the look that a g_2 describes. */
public class b_2 {

    public static void d(MultipleTextWheelPicker picker, g_2 style) {
        picker.setStyle(style.lineColor, style.textColor, style.selectedTextSize, style.textSize);
        picker.c().setBackgroundColor(style.backgroundColor);
    }
}
