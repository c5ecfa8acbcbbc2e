/*
 * Shows a filter panel built from HomeTeacherTags: a horizontal row of first-level tabs, and four
 * choice headers (sort, price, gender, second-level tag) whose options appear in one shared list
 * below. The constructor wires all views and fills the texts through refreshData. It then
 * simulates a click on the sort header, so the dialog opens with the sort options listed. Choosing
 * a tab or an option dismisses the dialog and passes a tab index to OnFilterSelectedListener. A
 * chosen option is recorded only as the isSelect flags on the ChoiceOpt items.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.adapter.SpeakTabAdapterV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeTeacherTags;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import navigation.CourseNavigator;

public class HomeDataFilterDialog extends Dialog implements View.OnClickListener {

    public SpeakTabAdapterV3 tabAdapter;
    public RecyclerView tabRecyclerView;
    public TextView sortText;
    public TextView priceText;
    public TextView genderText;
    public TextView tagText;
    public HomeTeacherTags teacherTags;
    public OnFilterSelectedListener listener;
    public final OptionAdapter optionAdapter;
    /**
     * Index of the current first-level tab; refreshData uses it to pick secondLevelTags and to
     * highlight and scroll to that tab.
     */
    public int selectedIndex;
    /**
     * Second-level options of the current tab, set in refreshData; stays null when selectedIndex
     * matches no tab, and then the fourth header is hidden.
     */
    public List<HomeTeacherTags.ChoiceOpt> secondLevelTags;

    public HomeDataFilterDialog(Context context, HomeTeacherTags teacherTags, int selectedIndex) {
        super(context, R.style.PopDialogTheme3);
        this.teacherTags = teacherTags;
        this.selectedIndex = selectedIndex;
        setContentView(R.layout.layout_home_data_filter);
        initWindow();
        findViewById(R.id.searchContainer).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        tabRecyclerView = findViewById(R.id.rv_tab);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Created empty; the titles arrive later through setTabTitles in refreshData.
        tabAdapter = new SpeakTabAdapterV3(null);
        tabAdapter.setOnItemClickListener(this::onTabItemClick);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabRecyclerView.setAdapter(tabAdapter);

        sortText = findViewById(R.id.tv_choice_1);
        priceText = findViewById(R.id.tv_choice_2);
        genderText = findViewById(R.id.tv_choice_3);
        tagText = findViewById(R.id.tv_choice_4);
        sortText.setOnClickListener(this);
        priceText.setOnClickListener(this);
        genderText.setOnClickListener(this);
        tagText.setOnClickListener(this);

        RecyclerView optionRv = findViewById(R.id.optionRv);
        optionAdapter = new OptionAdapter(null);
        optionRv.setAdapter(optionAdapter);
        // Here selectedIndex is the constructor parameter, which shadows the field, so every
        // option click reports the tab index the dialog was opened with.
        optionAdapter.setOnItemClickListener((adapter, view, position) -> onOptionItemClick(selectedIndex, adapter, view, position));

        // Header texts are filled first; performClick then goes through onClick to
        // onChoiceTabSelected, so the dialog opens with the sort header highlighted and its
        // options listed, and that click is also tracked.
        refreshData();
        sortText.performClick();
    }

    /**
     * Returns the name of the first option whose isSelect is 1, falling back to the first option's
     * name when none is marked, and an empty string for a null or empty list. Example: [A(0),
     * B(1), C(1)] gives B; [A(0), B(0)] gives A.
     */
    public final String getSelectedTagName(List<HomeTeacherTags.ChoiceOpt> tags) {
        if (tags == null || tags.size() <= 0) {
            return "";
        }
        String selectedName = tags.get(0).getTagName();
        for (HomeTeacherTags.ChoiceOpt opt : tags) {
            if (opt.getIsSelect() == 1) {
                selectedName = opt.getTagName();
                break;
            }
        }
        return selectedName;
    }

    public void refreshData() {
        // Requires teacherTags and its first-level list to be non-null; an empty list yields no
        // tabs and leaves secondLevelTags unchanged.
        List<HomeTeacherTags.ChoiceOpt> dataList = teacherTags.getOneTagList();
        String[] tabData = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            tabData[i] = dataList.get(i).getTagName();
            // Only the entry at selectedIndex supplies the second-level list; with 3 tabs and
            // selectedIndex 5, no entry matches.
            if (selectedIndex == i) {
                secondLevelTags = dataList.get(i).getTwoTagList();
            }
        }
        tabAdapter.setTabTitles(tabData);
        tabRecyclerView.smoothScrollToPosition(selectedIndex);
        tabAdapter.setSelectedPosition(selectedIndex);

        this.sortText.setText(getSelectedTagName(teacherTags.getSortChoice()));
        this.priceText.setText(getSelectedTagName(teacherTags.getPriceChoice()));
        this.genderText.setText(getSelectedTagName(teacherTags.getGenderChoice()));
        // A null or empty second-level list hides the fourth header instead of showing it with no
        // options.
        if (secondLevelTags == null || secondLevelTags.isEmpty()) {
            this.tagText.setVisibility(View.GONE);
        } else {
            this.tagText.setText(getSelectedTagName(secondLevelTags));
        }
    }

    /**
     * Choosing another first-level tab does not rebuild this dialog: it closes and passes the
     * clicked position to the listener.
     */
    public final void onTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    /**
     * Makes the option list a single choice: the clicked row gets isSelect 1 and every other row
     * gets 0, so getSelectedTagName later finds exactly that row. The listener receives tabIndex,
     * not the option position, so it can learn which option was picked only from these flags.
     */
    public final void onOptionItemClick(int tabIndex, BaseQuickAdapter adapter, View view, int position) {
        List<HomeTeacherTags.ChoiceOpt> list = optionAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setIsSelect(1);
            } else {
                list.get(i).setIsSelect(0);
            }
        }
        dismiss();
        if (listener != null) {
            listener.onSelected(tabIndex);
        }
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public final void initWindow() {
        Window window = getWindow();
        // The system-bar flag lets setStatusBarColor take effect; the light-status-bar flag below
        // then draws dark status icons on the white bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // A value of 0 removes the window's enter and exit animations.
        window.setWindowAnimations(0);
        View content = window.getDecorView();
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        content.setSystemUiVisibility(content.getSystemUiVisibility() | flag);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Tapping the root content view dismisses the dialog
        if (content instanceof ViewGroup) {
            // Views inside it that set their own click listeners, such as the choice headers,
            // handle their own taps, so only taps on bare areas reach this listener.
            content = ((ViewGroup) content).getChildAt(0);
            content.setOnClickListener(this::onOutsideClick);
        }
    }

    /**
     * Closes the dialog, then reports the click to Sensors Data, in the same way as onClick.
     */
    @SensorsDataInstrumented
    public final void onOutsideClick(View v) {
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Highlights the header first, then swaps the shared option list to that header's options; an
     * id outside the four headers only resets every header to gray.
     */
    public final void onChoiceTabSelected(int selectedId) {
        updateTabStyle(selectedId);
        if (selectedId == R.id.tv_choice_1) {
            optionAdapter.setNewData(teacherTags.getSortChoice());
        } else if (selectedId == R.id.tv_choice_2) {
            optionAdapter.setNewData(teacherTags.getPriceChoice());
        } else if (selectedId == R.id.tv_choice_3) {
            optionAdapter.setNewData(teacherTags.getGenderChoice());
        } else if (selectedId == R.id.tv_choice_4) {
            // This list can be null only when the current tab has no second-level options, and
            // refreshData hides this header in that case.
            optionAdapter.setNewData(secondLevelTags);
        }
    }

    public final void updateTabStyle(int selectedId) {
        Drawable downDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.mipmap.ic_teacher_condition_arrow_down);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size; without them the arrows would have zero size.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        Drawable upDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.mipmap.ic_teacher_condition_arrow_up_green);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());

        int grayTextColor = getContext().getColor(R.color.color_696969);
        int selectedTextColor = getContext().getColor(R.color.color_0fc1a7);

        // Every header is first reset to gray with a down arrow, so at most one header is still
        // highlighted after the branch below.
        sortText.setTextColor(grayTextColor);
        sortText.setCompoundDrawables(null, null, downDrawable, null);
        priceText.setTextColor(grayTextColor);
        priceText.setCompoundDrawables(null, null, downDrawable, null);
        genderText.setTextColor(grayTextColor);
        genderText.setCompoundDrawables(null, null, downDrawable, null);
        tagText.setTextColor(grayTextColor);
        tagText.setCompoundDrawables(null, null, downDrawable, null);

        // The matching header turns green with an up arrow; each arrow drawable is a single
        // instance shared by the headers that show it.
        if (selectedId == R.id.tv_choice_1) {
            sortText.setTextColor(selectedTextColor);
            sortText.setCompoundDrawables(null, null, upDrawable, null);
        } else if (selectedId == R.id.tv_choice_2) {
            priceText.setTextColor(selectedTextColor);
            priceText.setCompoundDrawables(null, null, upDrawable, null);
        } else if (selectedId == R.id.tv_choice_3) {
            genderText.setTextColor(selectedTextColor);
            genderText.setCompoundDrawables(null, null, upDrawable, null);
        } else if (selectedId == R.id.tv_choice_4) {
            tagText.setTextColor(selectedTextColor);
            tagText.setCompoundDrawables(null, null, upDrawable, null);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every branch falls through to the Sensors Data tracking call at the end, including
        // clicks on ids not handled here.
        int viewId = v.getId();
        if (viewId == R.id.cancel) {
            this.dismiss();
        } else if (viewId == R.id.searchContainer) {
            this.dismiss();
            CourseNavigator.openSearch(getContext(), "", false);
        } else if (viewId == R.id.tv_choice_1 || viewId == R.id.tv_choice_2
                || viewId == R.id.tv_choice_3 || viewId == R.id.tv_choice_4) {
            onChoiceTabSelected(viewId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives a first-level tab index: the clicked tab from onTabItemClick, or the dialog's
     * opening tab index after an option is chosen.
     */
    public interface OnFilterSelectedListener {
        void onSelected(int position);
    }

    /**
     * Renders one ChoiceOpt per row; as an inner class it holds a reference to the enclosing
     * dialog.
     */
    public class OptionAdapter extends BaseQuickAdapter<HomeTeacherTags.ChoiceOpt, BaseViewHolder> {

        public OptionAdapter(@Nullable List<HomeTeacherTags.ChoiceOpt> data) {
            super(R.layout.item_home_tag_option, data);
        }

        @Override
        public void convert(BaseViewHolder helper, HomeTeacherTags.ChoiceOpt item) {
            ImageView iv = helper.getView(R.id.iv_img);
            TextView tv = helper.getView(R.id.tv_title);
            tv.setText(item.getTagName());
            // A selected option shows green text and its image; the others use the darker text
            // color and hide the image.
            if (item.getIsSelect() == 1) {
                tv.setTextColor(tv.getContext().getColor(R.color.color_0fc1a7));
                iv.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(tv.getContext().getColor(R.color.color_323C32));
                iv.setVisibility(View.GONE);
            }
        }
    }

}
