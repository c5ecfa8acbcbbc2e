package picker;

import com.wheelpicker.MultipleTextWheelPicker;

/**
 * Applies a PickerFactory's look to a wheel picker: its background, and bold text where the
 * selected text is drawn larger than the rest.
 */
public class PickerHelper {

    public static void applyOption(MultipleTextWheelPicker picker, PickerFactory options) {
        picker.c().setBackgroundColor(options.backgroundColor);
        picker.setFakeBoldText(options.selectedTextSize > options.textSize);
    }
}
