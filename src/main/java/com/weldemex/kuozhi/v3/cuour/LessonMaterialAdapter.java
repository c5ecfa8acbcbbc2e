/*
 * Lists lesson materials with a title and a readable size, and reports taps by position.
 * onBindViewHolder stores each row's position as its view tag, and the adapter-wide onClick passes
 * that position to the listener. The constructor is package-private and keeps the given list.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.entity.lesson.LessonMaterial;

import java.util.ArrayList;

public class LessonMaterialAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;

    private ArrayList<LessonMaterial> mList;

    private OnRecyclerViewItemClickListener mItemClickListener = null;

    LessonMaterialAdapter(Context context, ArrayList<LessonMaterial> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_material, parent, false);
        // The adapter is the click listener for every row, set once per created view.
        itemView.setOnClickListener(this);
        return new MaterialItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaterialItemHolder itemHolder = (MaterialItemHolder) holder;
        // Refreshed on every bind because recycled rows show different positions.
        itemHolder.itemView.setTag(position);
        LessonMaterial material = mList.get(position);

        itemHolder.title.setText(material.title);
        itemHolder.size.setText(getFileSize(material.fileSize));
    }

    /**
     * Picks the unit from the thresholds and truncates with integer division. For example, 1536
     * gives "1KB" and 5000000 gives "4MB" (5000000/1048576 is about 4.77). Sizes of 1073741824
     * bytes or more return an empty string, and negative sizes fall under the first branch,
     * printing as bytes such as "-5B".
     */
    private String getFileSize(int size) {
        if (size < 1*1024) {
            return size+"B";
        } else if (size <1*1024*1024) {
            return (size/1024)+"KB";
        } else if (size<1*1024*1024*1024) {
            return (size/(1024*1024))+"MB";
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class MaterialItemHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView size;

        public MaterialItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_material_title);
            size = (TextView) itemView.findViewById(R.id.tv_material_size);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
