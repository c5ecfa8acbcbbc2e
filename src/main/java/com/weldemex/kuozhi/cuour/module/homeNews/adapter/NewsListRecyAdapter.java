/*
 * Binds one news item into a list row: loads its thumbnail into the rounded cover image together
 * with one of three background drawables chosen by row position, and fills in the title and the
 * creation date formatted as yyyy-MM-dd.
 */
package com.weldemex.kuozhi.cuour.module.homeNews.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.date.DateUtils;
import app.util.ImageLoader;

/**
 * 新闻列表recycler  adapter
 */
public class NewsListRecyAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {


    public NewsListRecyAdapter(int layoutResId, @Nullable List<NewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean item) {
        RoundedImageView ivCover = helper.getView(R.id.iv_cover);

        // The layout position modulo 3 cycles through the three backgrounds row by row, so
        // position 4 gives 1 and uses bg_news_02. A negative position such as -1 gives -1 in Java,
        // matches no case, and loads no image for that row.
        int position = helper.getLayoutPosition()%3;
        switch (position) {
            case 0 :
                ImageLoader.load(mContext,R.drawable.bg_news_01,item.getThumb(),ivCover);
                break;
            case 1 :
                ImageLoader.load(mContext,R.drawable.bg_news_02,item.getThumb(),ivCover);
                break;
            case 2 :
                ImageLoader.load(mContext,R.drawable.bg_news_03,item.getThumb(),ivCover);
                break;
        }

        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_date, DateUtils.formatDate(item.getCreatedTime(),"yyyy-MM-dd"));
    }
}
