/*
 * Asks the adapter for one view per item, attaches a click handler for each position, and keeps
 * the selected positions in a set. Every rebuild drops all views and clears the selection without
 * calling unSelected. A rebuild comes from either setAdapter or the adapter's notifyDataChanged.
 */
package com.ralronex.wujiaxinli.commonlib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow layout of tags from a {@link TagAdapter}: a tap selects a tag or, when it is selected,
 * unselects it, and the adapter hears each change.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    /**
     * Holds positions rather than items, so the positions lose their meaning once the data
     * changes. That is why showTags clears the set.
     */
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Hooks into the adapter's change notice, so the adapter passed in must not be null.
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so changes made by the caller do not alter the selection.
        return new HashSet<>(selected);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showTags() {
        removeAllViews();
        selected.clear();
        TagAdapter a = adapter;
        for (int i = 0; i < a.getCount(); i++) {
            View view = a.getView(this, i, a.getItem(i));
            final int position = i;
            view.setClickable(true);
            view.setOnClickListener(v -> toggle(position, v));
            addView(view);
        }
    }

    private void toggle(int position, View view) {
        // remove returns true only if the position was selected, so one call both tests and
        // removes it.
        if (selected.remove(position)) {
            adapter.unSelected(position, view);
        } else {
            selected.add(position);
            adapter.onSelected(position, view);
        }
    }
}
