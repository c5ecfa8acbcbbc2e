/*
 * Stand-in for the wheel-picker library (com.wheelpicker.MultipleTextWheelPicker), which no
 * registry serves: several text wheels side by side, one per column of data, each starting at its
 * selected index. c() gives the view to show; the picked values are read back, and the select
 * listener hears of each change with the values joined by "-".
 */
package com.wheelpicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.List;

import ox.e_2;

public class MultipleTextWheelPicker {

    private final LinearLayout mLayout;
    private final List<Wheel> mWheels = new ArrayList<>();
    private e_2<? super List<String>> mSelectListener;

    public MultipleTextWheelPicker(Context context, List<Integer> selectedIndexes, List<List<String>> data) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int column = 0; column < data.size(); column++) {
            Wheel wheel = new Wheel(context, column);
            wheel.setData(data.get(column));
            int selected = selectedIndexes != null && column < selectedIndexes.size() && selectedIndexes.get(column) != null
                    ? selectedIndexes.get(column) : 0;
            wheel.setCurrentItem(selected);
            mWheels.add(wheel);
            mLayout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The view holding the wheels. */
    public View c() {
        return mLayout;
    }

    /** The picked value of each wheel, left to right. */
    public List<String> getPickedVal() {
        List<String> values = new ArrayList<>();
        for (Wheel wheel : mWheels) {
            values.add(wheel.getCurrentValue());
        }
        return values;
    }

    public List<String> getPickedData() {
        return getPickedVal();
    }

    public void setFakeBoldText(boolean fakeBold) {
        for (Wheel wheel : mWheels) {
            wheel.setFakeBoldText(fakeBold);
        }
    }

    public void setStyle(int lineColor, int selectedTextColor, float selectedTextSize, float textSize) {
        for (Wheel wheel : mWheels) {
            wheel.setStyle(lineColor, selectedTextColor, selectedTextSize, textSize);
        }
    }

    public void setmSelectListener(e_2<? super List<String>> listener) {
        mSelectListener = listener;
    }

    private void onWheelPicked(int column) {
        if (mSelectListener != null) {
            List<String> picked = getPickedVal();
            mSelectListener.a(column, TextUtils.join("-", picked), picked);
        }
    }

    private final class Wheel extends AbstractWheelPicker {
        Wheel(Context context, int column) {
            super(context);
            setOnItemPickedListener((picker, index) -> onWheelPicked(column));
        }
    }
}
