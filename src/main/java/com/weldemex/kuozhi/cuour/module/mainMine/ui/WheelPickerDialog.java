/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a one-column text wheel
 * built from the given items with the given index preselected. onCreate sets the layout and window
 * first and then calls setupPicker, which must run after the content view exists because it looks
 * up the container and buttons inside it. Done passes the picker's picked values to the listener,
 * if there is one, and closes the dialog; Cancel only closes it.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.weldemex.kuozhi.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wheelpicker.MultipleTextWheelPicker;

import java.util.ArrayList;
import java.util.List;

import picker.PickerFactory;
import picker.PickerHelper;

public class WheelPickerDialog extends Dialog {

    /**
     * Called once per Done tap with the picker's current values; Cancel and other dismissals do
     * not call it.
     */
    public interface OnPickedListener {
        void onPicked(List<String> list);
    }

    public final OnPickedListener listener;

    public final List<String> items;

    /**
     * Starting position for the single column; it is handed to the picker unchecked.
     */
    public final int selectedIndex;

    public WheelPickerDialog(@NonNull Context context, int selectedIndex, List<String> items,
                             OnPickedListener listener) {
        super(context, com.ralronex.baselib.R.style.BottomSheetDialogStyle);
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    public final void setupPicker() {
        PickerFactory pickerFactory = PickerFactory.newBuilder(getContext())
                .setLineColor(0xFFDDDDDD)
                .setTextColor(0xFF6A788E)
                .setBackgroundColor(0x00)
                .setSelectedBackgroundColor(0x00)
                .setTextSize(getContext().getResources().getDimensionPixelSize(com.wheelpicker.R.dimen.px34))
                .setSelectedTextSize(getContext().getResources().getDimensionPixelSize(com.wheelpicker.R.dimen.px35))
                .build();

        // Wrapping items in an outer list gives the multi-column picker exactly one column, and
        // the selection list below holds the one matching entry.
        List<List<String>> itemData = new ArrayList<>();
        itemData.add(items);

        List<Integer> selectedItems = new ArrayList<>();
        selectedItems.add(selectedIndex);

        MultipleTextWheelPicker picekr = new MultipleTextWheelPicker(getContext(), selectedItems,
                itemData
        );
        PickerHelper.applyOption(picekr, pickerFactory);

        FrameLayout pickerLayout = findViewById(R.id.pickViewContainer);
        pickerLayout.addView(picekr.c());

        findViewById(R.id.selectDone).setOnClickListener(v -> onDoneClicked(picekr, v));
        findViewById(R.id.selectCancel).setOnClickListener(v -> onCancelClicked(v));
    }

    @SensorsDataInstrumented
    public final void onDoneClicked(MultipleTextWheelPicker picker, View v) {
        List<String> results = picker.getPickedVal();
        // A null listener is allowed: Done then just closes the dialog.
        if (listener != null) {
            listener.onPicked(results);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onCancelClicked(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_id_card_type_select);

        Window window = getWindow();
        // Clearing the decor padding, together with the MATCH_PARENT width set below, lets the
        // sheet span the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        setCancelable(false);
        setCanceledOnTouchOutside(true);

        // Runs last because it needs the views inflated by setContentView above.
        setupPicker();
    }
}
