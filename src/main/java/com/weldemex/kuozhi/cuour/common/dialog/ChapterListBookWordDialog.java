/*
 * Dialog that lets the user pick a chapter on a wheel and start studying it. chapters and mode are
 * read when updateVisibility runs. It loads the chapter names into the wheel and enables the start
 * button only for a chapter whose is_have flag is not 0. Mode 1 uses the new-word wording and any
 * other mode uses the mastered-word wording. The start button reports the selected wheel index to
 * a ChapterActionListener. onStart sizes the window to 80% of screen width and forwards key codes
 * without consuming them.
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
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.WordBookChapterList;
import com.weldemex.kuozhi.cuour.view.picker.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗
 */
public class ChapterListBookWordDialog extends BaseDialogFragment {

    public TextView titleView;
    public WheelView wheelView;
    public ImageView closeButton;
    public TextView startButton;

    /**
     * Holds the wheel index last reported by onItemSelected. It starts at 0, matching the wheel's
     * initial item, so tapping start without scrolling reports chapter 0.
     */
    public int selectedIndex;
    /**
     * Filled from chapters in order in updateVisibility, so a wheel index is also an index into
     * chapters.
     */
    public List<String> chapterNames = new ArrayList<>();
    public List<WordBookChapterList.ListBean> chapters;
    public ChapterActionListener listener;
    /**
     * 1 selects the new-word texts, and any other value selects the mastered-word texts.
     */
    public int mode = 0;

    public class KeyHandler implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent keyEvent) {
            if (listener == null) {
                return false;
            }
            listener.onKeyCode(code);
            return false;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.kt_dialog_chapter_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        titleView = view.findViewById(R.id.tv_title);
        wheelView = view.findViewById(R.id.wheelview_single);
        closeButton = view.findViewById(R.id.iv_dialog_close);
        startButton = view.findViewById(R.id.tv_start_study);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap is ignored, and the dialog stays open either way.
                if (getListener() == null) return;
                getListener().onClick(selectedIndex);
            }
        });

    }


    public interface ChapterActionListener {
        void onKeyCode(int code);

        void onClick(int index);
    }

    public void setListener(ChapterActionListener listener) {
        this.listener = listener;
    }

    public void setChapters(List<WordBookChapterList.ListBean> chapters) {
        this.chapters = chapters;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public ChapterActionListener getListener() {
        return listener;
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
    }

    @Override
    public void updateVisibility() {
        super.updateVisibility();
        // With null or empty chapters, the wheel stays unfilled and the button keeps the state set
        // by the layout.
        if (chapters == null || chapters.isEmpty()) {
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {
            WordBookChapterList.ListBean chapter = chapters.get(i);
            chapterNames.add(chapter.getName());
        }
        // The second argument, 0, starts the wheel on the first chapter. That is why the initial
        // button state below comes from chapters.get(0).
        wheelView.setItems(chapterNames, 0);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setVisible(false);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setTextSize(18.0F);
        wheelView.setCycleDisable(true);
        wheelView.setColors(getResources().getColor(R.color.color_D9D9D9), getResources().getColor(com.ralronex.baselib.R.color.color_323C32));
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // An is_have of 0 disables the button and shows a no-words message; for example,
                // mode 1 shows 本章没有生词. selectedIndex is still updated for such a chapter, but the
                // disabled button cannot be tapped.
                if (chapters.get(index).getIs_have() == 0) {
                    if (mode == 1) {
                        startButton.setText("本章没有生词");
                    } else {
                        startButton.setText("本章没有已掌握词");
                    }
                    startButton.setEnabled(false);
                } else {
                    startButton.setText("开始背词");
                    startButton.setEnabled(true);
                }

                selectedIndex = index;
            }

        });

        // Applies the same rule to the initially shown chapter 0. The title is set only in this
        // branch, so when chapter 0 has words the layout's own title stays.
        if (chapters.get(0).getIs_have() == 0) {
            if (mode == 1) {
                titleView.setText("复习生词");
                startButton.setText("本章没有生词");
            } else {
                titleView.setText("复习已掌握词");
                startButton.setText("本章没有已掌握词");
            }
            startButton.setEnabled(false);
        } else {
            startButton.setText("开始背词");
            startButton.setEnabled(true);
        }
    }

}
