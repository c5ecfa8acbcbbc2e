/*
 * Shows each question's title in a list and reports taps by position. onBindViewHolder stores the
 * row's position as its view tag, and the single adapter-wide onClick reads it back and passes it
 * to the listener. The list passed in is kept as given rather than copied.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import java.util.ArrayList;

public class FAQListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;

    /**
     * The initial empty list is replaced by the constructor argument. getItemCount calls size on
     * it, so a null list would throw.
     */
    private ArrayList<CustomCommonProvider.FAQQuestion> mList = new ArrayList<>();

    private OnRecyclerViewItemClickListener mItemClickListener = null;

    public FAQListAdapter(Context context, ArrayList<CustomCommonProvider.FAQQuestion> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the position set at the last bind, so a recycled row reports the position
            // it currently shows.
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_faq_list, parent, false);
        // The adapter itself handles clicks for every row, set once when each view is created.
        itemView.setOnClickListener(this);
        return new FAQItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FAQItemHolder itemHolder = (FAQItemHolder) holder;
        // Refreshed on every bind because holders are reused for different positions.
        itemHolder.itemView.setTag(position);
        CustomCommonProvider.FAQQuestion question = mList.get(position);

        itemHolder.title.setText(question.title);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class FAQItemHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public FAQItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_faq_list_item);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
