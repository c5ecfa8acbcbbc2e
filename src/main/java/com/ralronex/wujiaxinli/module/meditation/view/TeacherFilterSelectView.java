/*
 * Lays out four headers in a row (sort, price, gender, tag) and keeps no choice of its own: the
 * selection lives in the isSelect flags of the FilterCondition lists. A header tap looks up that
 * header's list through optionsOf and shows it in a PopupMenu. Picking an item runs select, which
 * rewrites the flags, redraws all headers through refresh and reports the new sort, price and
 * gender names. setFilterCondition must come first and refresh after it, since setting the
 * condition alone draws nothing.
 */
package com.ralronex.wujiaxinli.module.meditation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterSelectedOptions;

import java.util.List;

/**
 * The filter panel over the listener pages: one header each for the sort, price and gender
 * choices and the second-level tags of the current tab. A header opens its options; the picked
 * option gets isSelect 1 (the others 0) and the listener hears of the change.
 */
public class TeacherFilterSelectView extends LinearLayout {

    public interface OnConditionChangedListener {
        void onConditionChanged(FilterSelectedOptions options);
    }

    private final TextView sortText;
    private final TextView priceText;
    private final TextView genderText;
    private final TextView tagText;
    private FilterCondition condition;
    private int tabIndex;
    private OnConditionChangedListener listener;

    public TeacherFilterSelectView(Context context) {
        this(context, null);
    }

    public TeacherFilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        sortText = addHeader(context);
        priceText = addHeader(context);
        genderText = addHeader(context);
        tagText = addHeader(context);
    }

    private TextView addHeader(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setTextColor(context.getColor(R.color.color_323C32));
        // Width 0 with weight 1 gives each visible header an equal share. When the tag header is
        // GONE, the other three split the row.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tv.setOnClickListener(v -> showOptions(tv, optionsOf(tv)));
        return tv;
    }

    public void setFilterCondition(FilterCondition condition, int tabIndex) {
        this.condition = condition;
        this.tabIndex = tabIndex;
    }

    public void setOnConditionChangedListener(OnConditionChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the chosen option of each header; the tag header hides when the tab has none. */
    public void refresh() {
        if (condition == null) {
            return;
        }
        sortText.setText(selectedName(condition.getSortChoice()));
        priceText.setText(selectedName(condition.getPriceChoice()));
        genderText.setText(selectedName(condition.getGenderChoice()));
        List<FilterCondition.ChoiceOpt> tags = optionsOf(tagText);
        tagText.setVisibility(tags == null || tags.isEmpty() ? GONE : VISIBLE);
        tagText.setText(selectedName(tags));
    }

    /**
     * Picks the list by comparing the header object itself. Any view that is not sort, price or
     * gender falls through to the tags of tabIndex. The result is null when the condition or the
     * first-level list is missing, or when the index is out of range.
     */
    private List<FilterCondition.ChoiceOpt> optionsOf(TextView header) {
        if (condition == null) {
            return null;
        }
        if (header == sortText) {
            return condition.getSortChoice();
        } else if (header == priceText) {
            return condition.getPriceChoice();
        } else if (header == genderText) {
            return condition.getGenderChoice();
        }
        List<FilterCondition.ChoiceOpt> oneTags = condition.getOneTagList();
        if (oneTags == null || tabIndex < 0 || tabIndex >= oneTags.size()) {
            return null;
        }
        return oneTags.get(tabIndex).getTwoTagList();
    }

    private void showOptions(TextView header, List<FilterCondition.ChoiceOpt> options) {
        if (options == null || options.isEmpty()) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), header);
        for (int i = 0; i < options.size(); i++) {
            // The item id is the option's index, which select later uses as position; e.g. tapping
            // the third entry passes 2.
            menu.getMenu().add(Menu.NONE, i, i, options.get(i).getTagName());
        }
        menu.setOnMenuItemClickListener(item -> {
            select(options, item.getItemId());
            return true;
        });
        menu.show();
    }

    /** Leaves exactly the option at position selected, then reports the new choice. */
    public void select(List<FilterCondition.ChoiceOpt> options, int position) {
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setIsSelect(i == position ? 1 : 0);
        }
        refresh();
        if (listener != null) {
            listener.onConditionChanged(new FilterSelectedOptions(
                    selectedName(condition.getSortChoice()),
                    selectedName(condition.getPriceChoice()),
                    selectedName(condition.getGenderChoice())));
        }
    }

    /**
     * Returns the name of the first option flagged 1, or the first option's name when none is
     * flagged, or an empty string for a null or empty list.
     */
    private static String selectedName(List<FilterCondition.ChoiceOpt> options) {
        if (options == null || options.isEmpty()) {
            return "";
        }
        for (FilterCondition.ChoiceOpt opt : options) {
            if (opt.getIsSelect() == 1) {
                return opt.getTagName();
            }
        }
        return options.get(0).getTagName();
    }
}
