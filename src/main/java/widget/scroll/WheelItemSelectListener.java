/*
 * Callback for picker selection, with a flag marking user scrolls.
 */
package widget.scroll;

import com.wheelpicker.core.AbstractWheelPicker;

public interface WheelItemSelectListener<T> {
    void onItemSelected(AbstractWheelPicker picker, int index, T val, boolean isUserScroll);
}
