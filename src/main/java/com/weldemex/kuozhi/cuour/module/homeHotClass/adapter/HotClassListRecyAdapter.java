/*
 * Binds one class summary per list row: title, buyer count, price and up to two service labels.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import java.util.List;

public class HotClassListRecyAdapter extends BaseQuickAdapter<ClassInfoBean, BaseViewHolder> {

    public HotClassListRecyAdapter(int layoutResId, @Nullable List<ClassInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassInfoBean item) {

        helper.setText(R.id.tv_hotClass_name, item.getTitle());

        // buy_people_num is a format pattern, and the student count is inserted into it.
        String studentNum = String.format(mContext.getResources()
                .getString(R.string.buy_people_num), item.getStudentNum());
        helper.setText(R.id.tv_hotClass_num, studentNum);

        // A non-null price2 takes precedence, so its amount is shown and the plain price is
        // ignored.
        if (item.getPrice2() == null) {
            helper.setText(R.id.tv_hotClass_price, String.valueOf(item.getPrice()));
        } else {
            helper.setText(R.id.tv_hotClass_price, String.valueOf(item.getPrice2().getAmount()));
        }

        // One service fills tv_type1. Two or more fill both labels, and any further entries are
        // not shown.
        if ( item.getServiceList()==null ) {

        } else if (item.getServiceList().size()==1 ) {
            helper.setVisible(R.id.tv_type1, true);
            helper.setVisible(R.id.tv_type2, false);
            helper.setText(R.id.tv_type1, item.getServiceList().get(0));

        } else if (item.getServiceList()!=null && item.getServiceList().size()>=2 ) {
            helper.setVisible(R.id.tv_type1, true);
            helper.setVisible(R.id.tv_type2, true);
            helper.setText(R.id.tv_type1, item.getServiceList().get(0));
            helper.setText(R.id.tv_type2, item.getServiceList().get(1));
        }

        // The null branch above sets nothing, and an empty list matches neither size branch, so
        // this check alone hides both labels in those cases.
        if ( item.getServiceList()==null || item.getServiceList().size()==0 ) {
            helper.setVisible(R.id.tv_type1, false);
            helper.setVisible(R.id.tv_type2, false);
        }


    }

}
