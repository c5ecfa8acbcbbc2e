/*
 * Shows the refund causes, each with a details box that is visible only on the picked row. The
 * picked position and the typed details are kept in the adapter. Picking another cause clears the
 * details. Every pick or edit reports (cause id, details) to the listener, with -1 for no cause.
 */
package com.ralronex.wujiaxinli.module.our.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.our.bean.RefundCauseGroup;

import java.util.List;

/**
 * The refund causes: a tap picks one (and opens its box for the details), and the listener hears
 * the picked cause (-1 for none) with the details each time either changes.
 */
public class RefundCauseAdapter extends BaseQuickAdapter<RefundCauseGroup, BaseViewHolder> {

    public interface OnCauseChangedListener {
        void onCauseChanged(int causeId, String content);
    }

    /**
     * -1 until a cause is picked; compared with each holder's position in convert.
     */
    private int selectedPosition = -1;
    /**
     * Shared by whichever row is picked, so it always belongs to the current selection.
     */
    private String causeContent = "";
    private OnCauseChangedListener listener;

    public RefundCauseAdapter(@Nullable List<RefundCauseGroup> data) {
        super(R.layout.item_refund_cause, data);
    }

    public void setOnCauseChangedListener(OnCauseChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedCauseId() {
        // Returns -1 when nothing is picked or the position no longer fits the list.
        return selectedPosition < 0 || selectedPosition >= getData().size() ? -1 : getItem(selectedPosition).getId();
    }

    public String getCauseContent() {
        return causeContent;
    }

    private void notifyCauseChanged() {
        if (listener != null) {
            listener.onCauseChanged(getSelectedCauseId(), causeContent);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundCauseGroup item) {
        int position = helper.getAdapterPosition();
        boolean selected = position == selectedPosition;
        helper.setText(R.id.tv_title, item.getReasonName());
        helper.getView(R.id.tv_title).setSelected(selected);
        EditText input = helper.getView(R.id.et_content);
        // A recycled view still carries the watcher from its last bind, kept in the tag. It is
        // removed before setText, or that old watcher would fire and overwrite causeContent.
        Object old = input.getTag();
        if (old instanceof TextWatcher) {
            input.removeTextChangedListener((TextWatcher) old);
        }
        input.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The new watcher is added after this, so filling the box here doesn't report a change.
        input.setText(selected ? causeContent : "");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored, so the listener never sees leading or trailing
                // spaces.
                causeContent = s.toString().trim();
                notifyCauseChanged();
            }
        };
        input.addTextChangedListener(watcher);
        input.setTag(watcher);
        // Reads the holder's position at click time rather than a value captured at bind, so it
        // stays right if rows moved.
        helper.getView(R.id.tv_title).setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = helper.getAdapterPosition();
            // Example: row 0 is picked with "late", then row 2 is tapped. The details become "",
            // rows 0 and 2 are redrawn, and the listener gets row 2's id with "". Tapping the
            // picked row again keeps the details and only reports once more.
            if (previous != selectedPosition) {
                causeContent = "";
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(selectedPosition);
            }
            notifyCauseChanged();
        });
    }
}
