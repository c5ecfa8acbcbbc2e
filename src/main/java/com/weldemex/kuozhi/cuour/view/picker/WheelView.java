package com.weldemex.kuozhi.cuour.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of text items, built on the platform's NumberPicker wheel: the items with the one shown
 * first, the divider line, the text size (sp), whether the wheel runs round from the last item to
 * the first, the colour of the items, and a listener told the index of each item the wheel turns
 * to.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    /** The divider lines above and below the selected item. */
    public static class DividerConfig {
        private boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    public void setItems(List<String> items, int index) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setValue(index);
    }

    public void setDividerConfig(DividerConfig config) {
        if (!config.visible) {
            setSelectionDividerHeight(0);
        }
    }

    @Override
    public void setTextSize(float sp) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setCycleDisable(boolean disable) {
        setWrapSelectorWheel(!disable);
    }

    /** The wheel draws every item in one colour, the selected item's; the others fade out. */
    public void setColors(int normalColor, int selectedColor) {
        setTextColor(selectedColor);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        setOnValueChangedListener((picker, oldIndex, newIndex) -> listener.onItemSelected(newIndex));
    }
}
