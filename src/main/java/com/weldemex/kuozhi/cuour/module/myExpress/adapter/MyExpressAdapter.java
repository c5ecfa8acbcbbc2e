package com.weldemex.kuozhi.cuour.module.myExpress.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myExpress.bean.ExpressBean;

import java.util.List;

/**
 * One parcel row: its title and a "view parcel" button, shown while its tracking can be looked at
 * (seeExpress "1"); the button's taps go to the screen's child-click listener.
 */
public class MyExpressAdapter extends BaseQuickAdapter<ExpressBean.DataBean.ExpressListBean, BaseViewHolder> {
    public MyExpressAdapter(@Nullable List<ExpressBean.DataBean.ExpressListBean> data) {
        super(R.layout.item_my_express, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExpressBean.DataBean.ExpressListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setGone(R.id.tv_express_btn, "1".equals(item.getSeeExpress()));
        helper.addOnClickListener(R.id.tv_express_btn);
    }
}
