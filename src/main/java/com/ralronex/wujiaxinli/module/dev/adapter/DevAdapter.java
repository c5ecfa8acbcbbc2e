/*
 * Binds each developer option to a cell that shows only its title; the option's type is not read
 * here, and the adapter starts without data until the caller supplies some.
 */
package com.ralronex.wujiaxinli.module.dev.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.dev.bean.MelleVexItemBean;

/** The developer options grid: one labelled cell per option. */
public class DevAdapter extends BaseQuickAdapter<MelleVexItemBean, BaseViewHolder> {

    public DevAdapter() {
        super(R.layout.item_dev_option, null);
    }

    @Override
    public void convert(BaseViewHolder helper, MelleVexItemBean item) {
        helper.setText(R.id.tv_dev_option, item.getmTitle());
    }
}
