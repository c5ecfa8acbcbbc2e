/*
 * Shows tags in a row where at most one is selected at a time. The selection is kept in isClicks,
 * one flag per tag. A tap clears all flags, sets the tapped one, redraws every row and then
 * notifies the listener. The selected tag gets the primary color and the selected border; the
 * others get gray text and the plain border.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import java.util.ArrayList;
import java.util.List;

public class FAQTagAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<FAQTag> mList;

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Sized to the list in the constructor. If the list grows afterward, isClicks.get(position)
     * throws IndexOutOfBoundsException.
     */
    private List<Boolean> isClicks;//标记

    public FAQTagAdapter(Context context, ArrayList<FAQTag> list) {
        mContext = context;
        mList = list;

        isClicks = new ArrayList<>();
        // Starts with no tag selected.
        for (int i = 0; i < mList.size(); i++) {
            isClicks.add(false);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TextView tagTitle, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TagViewHolder viewHolder = (TagViewHolder) holder;
        FAQTag tag = mList.get(position);
        viewHolder.tagTitle.setText(tag.getName());
        viewHolder.itemView.setTag(viewHolder.tagTitle);

        if (isClicks.get(position)) {
            viewHolder.tagTitle.setTextColor(mContext.getResources().getColor(R.color.primary_color));
            viewHolder.tagTitle.setBackground(mContext.getResources().getDrawable(R.drawable.faq_tag_border_selected));
        } else {
            viewHolder.tagTitle.setTextColor(Color.parseColor("#999999"));
            viewHolder.tagTitle.setBackground(mContext.getResources().getDrawable(R.drawable.faq_tag_border));
        }

        // Rows bound before a listener is set get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            // A new handler is created on each bind and captures the position bound at that time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every flag and then setting one keeps a single selection. For
                    // example, with three tags, tapping index 1 gives false, true, false. Tapping
                    // the same tag again keeps it selected, so there is no way to deselect.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);

                    // A full refresh redraws both the old and the new selection before the
                    // listener runs.
                    notifyDataSetChanged();//刷新
                    mOnItemClickListener.onItemClick(viewHolder.itemView, viewHolder.tagTitle, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_faq_tag, parent, false);
        return new TagViewHolder(itemView);
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagTitle;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagTitle = (TextView) itemView.findViewById(R.id.tv_faq_tag);
        }
    }
}
