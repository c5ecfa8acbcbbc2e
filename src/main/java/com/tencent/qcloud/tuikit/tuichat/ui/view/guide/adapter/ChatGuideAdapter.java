/*
 * Shows a list of ChatGuideItem entries in a RecyclerView, one item_chat_guide row each, with a
 * title, an image, and a discount label that appears only when the item has discount text.
 * setNewData replaces the whole backing list and redraws every row. onBindViewHolder fills a row
 * and sends its click to the optional OnItemClickListener with the row position. It also reports
 * the click to the Sensors Data auto-track helper. getItem and getmDataList read the same list the
 * adapter draws from.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.guide.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.guide.bean.ChatGuideItem;

import java.util.ArrayList;
import java.util.List;

public class ChatGuideAdapter extends RecyclerView.Adapter<ChatGuideAdapter.ViewHolder> {

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again; the holder is also stored as the row view's tag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_title,tv_discount;
        public ImageView iv_img,iv_tag_bg;

        public ViewHolder(View view){
            super(view);
            view.setTag(this);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            tv_discount=(TextView) view.findViewById(R.id.tv_discount);
            iv_img=(ImageView) view.findViewById(R.id.iv_img);
            iv_tag_bg= (ImageView) view.findViewById(R.id.iv_tag_bg);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public ChatGuideItem getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * The list object is never replaced, only cleared and refilled, so the reference returned by
     * getmDataList stays the one the adapter draws from.
     */
    private List<ChatGuideItem> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public List<ChatGuideItem> getmDataList() {
        return mDataList;
    }

    /**
     * Clears first, so a null or empty argument leaves the adapter empty; notifyDataSetChanged
     * then redraws every row.
     */
    public void setNewData(List<ChatGuideItem> mDataList) {
        this.mDataList.clear();
        if (mDataList != null && mDataList.size() > 0) {
            this.mDataList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置Item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ChatGuideItem item=mDataList.get(position);
        // A null entry returns early, so the recycled row keeps whatever it was last bound with.
        if(item==null){
            return;
        }
        // The discount text and its tag background are shown or hidden together. INVISIBLE rather
        // than GONE keeps the row layout the same whether or not a discount is shown.
        if(TextUtils.isEmpty(item.getDiscountStr())){
            holder.tv_discount.setVisibility(View.INVISIBLE);
            holder.iv_tag_bg.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_discount.setVisibility(View.VISIBLE);
            holder.iv_tag_bg.setVisibility(View.VISIBLE);
            holder.tv_discount.setText(item.getDiscountStr());
        }
        holder.tv_title.setText(item.getContentStr());
        holder.iv_img.setImageResource(item.getImageId());


        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. The position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null!=onItemClickListener) {
                    onItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_guide, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
