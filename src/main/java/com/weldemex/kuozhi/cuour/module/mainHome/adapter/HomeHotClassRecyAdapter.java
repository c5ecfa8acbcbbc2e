/*
 * Binds hot class rows: title, buyer count, a price and up to two service tags, where the price
 * source and the tag visibility are each chosen from the item's data.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import java.util.List;

public class HomeHotClassRecyAdapter extends BaseQuickAdapter<ClassInfoBean, BaseViewHolder> {

    public HomeHotClassRecyAdapter(int layoutResId, @Nullable List<ClassInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassInfoBean item) {
        helper.setText(R.id.tv_hotClass_name, item.getTitle());
        helper.setText(R.id.tv_hotClass_num, String.format(mContext.getResources().getString(R.string.buy_people_num), item.getStudentNum()));
        // When the price2 object is present its amount is shown, otherwise the plain price; both
        // go through String.valueOf with no further formatting.
        if (item.getPrice2() == null){
            helper.setText(R.id.tv_hotClass_price, String.valueOf(item.getPrice()));
        }else helper.setText(R.id.tv_hotClass_price, String.valueOf(item.getPrice2().getAmount()));
        //该班级有服务
        if (item.getServiceList()!=null&&item.getServiceList().size()==1){
            helper.setVisible(R.id.tv_type1,true);
            helper.setGone(R.id.tv_type2, false);
            // The element is cast to CharSequence, so the list must hold strings or other
            // CharSequence values or the cast throws.
            helper.setText(R.id.tv_type1, (CharSequence) item.getServiceList().get(0));
        }else if (item.getServiceList()!=null&&item.getServiceList().size()>=2){
            helper.setVisible(R.id.tv_type1,true);
            helper.setVisible(R.id.tv_type2,true);
            helper.setText(R.id.tv_type1, (CharSequence) item.getServiceList().get(0));
            helper.setText(R.id.tv_type2, (CharSequence) item.getServiceList().get(1));
        }
        //该班级有没有服务
        if (item.getServiceList() == null || item.getServiceList().size() == 0) {
            helper.setGone(R.id.tv_type1, false);
            helper.setGone(R.id.tv_type2, false);
        }
    }
}
