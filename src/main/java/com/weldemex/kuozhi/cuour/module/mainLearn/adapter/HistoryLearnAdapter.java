/*
 * Plain RecyclerView adapter over a replaceable list of learn-history entries. Each bound row
 * shows the entry's target title and its own title. Four child views forward taps to one
 * ItemChildClickListener, which learns the control from the view and the row from the adapter
 * position read at tap time.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.listener.ItemChildClickListener;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;

import java.util.List;

/**
 * One row per lesson learnt: its classroom or course (tap: its page), its title, and its buttons:
 * open the lesson, its files, and its courseware. Button taps go to the child-click listener with
 * the row's position.
 */
public class HistoryLearnAdapter extends RecyclerView.Adapter<HistoryLearnAdapter.ViewHolder> {

    private final Context context;
    private List<HistoryLearnBean> data;
    /**
     * May stay null; taps are then ignored rather than failing.
     */
    private ItemChildClickListener onItemChildClickListener;

    public HistoryLearnAdapter(Context context, List<HistoryLearnBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list wholesale and redraws every row; a null list shows nothing, because
     * getItemCount then returns 0.
     */
    public void setData(List<HistoryLearnBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(ItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_learn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryLearnBean item = data.get(position);
        holder.className.setText(item.getTargetTitle());
        holder.title.setText(item.getTitle());
        // Each bind sets fresh listeners on the four controls, replacing the ones left on this
        // reused holder.
        for (int id : new int[]{R.id.ll_class_name, R.id.tv_open, R.id.tv_open_1, R.id.tv_open_2}) {
            holder.itemView.findViewById(id).setOnClickListener(v -> {
                if (onItemChildClickListener != null) {
                    // The position is read when tapped, not when bound, so it stays right after
                    // rows move; during a removal it can be RecyclerView.NO_POSITION.
                    onItemChildClickListener.onItemChildClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView className;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            className = itemView.findViewById(R.id.tv_class_name);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
