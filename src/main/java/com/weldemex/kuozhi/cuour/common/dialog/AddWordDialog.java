/*
 * Dialog for choosing how many extra words to study. Three tabs map to 5, 10 or 15 words, and the
 * start button passes the chosen count to a WordCountListener. A tab click stores the count and
 * calls selectTab, which marks one tab selected, sets the title and recolours the number and text
 * labels. Each time the dialog starts, onStart resets the choice to tab 1 (5 words), sizes the
 * window to 80% of screen width and installs a key handler that forwards key codes. selectTab uses
 * the views found in initView, so initView must run first.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

/**
 * 弹窗
 */
public class AddWordDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView firstTab;
    public TextView secondTab;
    public TextView thirdTab;

    public TextView firstTabNum;
    public TextView secondTabNum;
    public TextView thirdTabNum;
    public TextView firstTabText;
    public TextView secondTabText;
    public TextView thirdTabText;

    public TextView startButton;
    public ImageView closeButton;

    /**
     * onClick and KeyHandler read this field when the event happens, so it can be set or replaced
     * while the dialog is showing. A null listener silently drops start taps and key codes.
     */
    public WordCountListener listener;

    /**
     * Kept in step with the highlighted tab: 5 for tab 1, 10 for tab 2 and 15 for tab 3. This is
     * the value the start button reports.
     */
    public int selectedCount = 5;

    public class KeyHandler implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent keyEvent) {
            if (listener != null) {
                listener.onKeyCode(code);
            }
            // Returns false, so the key still reaches the dialog's default handling after the
            // listener has seen it.
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_word;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        titleView = view.findViewById(R.id.tv_title);
        firstTab = view.findViewById(R.id.view1);
        secondTab = view.findViewById(R.id.view2);
        thirdTab = view.findViewById(R.id.view3);
        firstTabNum = view.findViewById(R.id.tv_view1_num);
        secondTabNum = view.findViewById(R.id.tv_view2_num);
        thirdTabNum = view.findViewById(R.id.tv_view3_num);
        firstTabText = view.findViewById(R.id.tv_view1_text);
        secondTabText = view.findViewById(R.id.tv_view2_text);
        thirdTabText = view.findViewById(R.id.tv_view3_text);

        thirdTabText = view.findViewById(R.id.tv_view3_text);
        startButton = view.findViewById(R.id.tv_start_study);
        closeButton = view.findViewById(R.id.iv_dialog_close);

        // Marks tab 1 selected as soon as the views exist. onStart later applies the full tab-1
        // styling through selectTab(1).
        firstTab.setSelected(true);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    public final void selectTab(int index) {
        // Any index other than 1, 2 or 3 matches no case and leaves the views unchanged. Each case
        // selects one tab, shows its count in the title, colours its number color_0DD280 and its
        // text color_323C32, and greys the other two tabs with color_E4E4E4.
        switch (index) {
            case 1:
                firstTab.setSelected(true);
                secondTab.setSelected(false);
                thirdTab.setSelected(false);
                titleView.setText("加量学习5词");
                firstTabNum.setTextColor(getResources().getColor(R.color.color_0DD280));
                secondTabNum.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                thirdTabNum.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                firstTabText.setTextColor(getResources().getColor(R.color.color_323C32));
                secondTabText.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                thirdTabText.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                break;
            case 2:
                firstTab.setSelected(false);
                secondTab.setSelected(true);
                thirdTab.setSelected(false);
                titleView.setText("加量学习10词");
                firstTabNum.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                secondTabNum.setTextColor(getResources().getColor(R.color.color_0DD280));
                thirdTabNum.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                firstTabText.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                secondTabText.setTextColor(getResources().getColor(R.color.color_323C32));
                thirdTabText.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                break;
            case 3:
                firstTab.setSelected(false);
                secondTab.setSelected(false);
                thirdTab.setSelected(true);
                titleView.setText("加量学习15词");
                firstTabNum.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                secondTabNum.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                thirdTabNum.setTextColor(getResources().getColor(R.color.color_0DD280));
                firstTabText.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                secondTabText.setTextColor(getResources().getColor(R.color.color_E4E4E4));
                thirdTabText.setTextColor(getResources().getColor(R.color.color_323C32));

                break;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab sets selectedCount before restyling, so the stored count always matches the
        // highlighted tab. For example, tapping view2 stores 10 and calls selectTab(2).
        if (id == R.id.view1) {
            selectedCount = 5;
            selectTab(1);
        } else if (id == R.id.view2) {
            selectedCount = 10;
            selectTab(2);
        } else if (id == R.id.view3) {
            selectedCount = 15;
            selectTab(3);
        } else if (id == R.id.iv_dialog_close) {
            dismiss();
        } else if (id == R.id.tv_start_study) {
            // The start button does not dismiss the dialog. The listener receives the count and
            // decides what happens next.
            if (listener != null) {
                listener.onClick(selectedCount);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window window = getDialog().getWindow();
        window.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);  // 设置宽度
        getDialog().setOnKeyListener(new KeyHandler());
        // An earlier pick such as 15 is discarded each time the dialog starts, and the choice
        // returns to 5 with tab 1 highlighted.
        selectedCount = 5;
        selectTab(1);


    }

    /**
     * onKeyCode gets every key code from KeyHandler. onClick gets the selected count: 5, 10 or 15.
     */
    public interface WordCountListener {
        void onKeyCode(int code);

        void onClick(int count);
    }

    public void setListener(WordCountListener listener) {
        this.listener = listener;
    }
}
