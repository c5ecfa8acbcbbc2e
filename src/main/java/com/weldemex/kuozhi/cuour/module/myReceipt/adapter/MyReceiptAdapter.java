/*
 * Binds one invoice row. The class name, registration time and amount are always set, while the
 * bill state string picks the status label, whether the end-time text and the action button show,
 * and the button's caption.
 */
package com.weldemex.kuozhi.cuour.module.myReceipt.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myReceipt.bean.ReceiptBean;

import java.util.List;

public class MyReceiptAdapter extends BaseQuickAdapter<ReceiptBean.DataBean.InvoiceListBean, BaseViewHolder> {

    public MyReceiptAdapter(@Nullable List<ReceiptBean.DataBean.InvoiceListBean> data) {
        super(R.layout.adapter_receipt_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReceiptBean.DataBean.InvoiceListBean receipt) {
        helper.setText(R.id.tv_receipt_name, receipt.getClassName());
        // Values other than "1", "2" and "3" set none of these views, so a reused holder keeps the
        // status and visibility of the row it last showed.
        switch (receipt.getBillState()) {
            case "1": // 未开票
                helper.setText(R.id.tv_receipt_status, "未开票");
                helper.setVisible(R.id.tv_receipt_time_end, false);
                helper.setVisible(R.id.tv_look_receipt, true);
                helper.setText(R.id.tv_look_receipt, "申请开票");
                break;
            case "2": // 开票中
                helper.setText(R.id.tv_receipt_status, "开票中");
                helper.setVisible(R.id.tv_receipt_time_end, true);
                helper.setText(R.id.tv_receipt_time_end, receipt.getBillingStr());
                helper.setVisible(R.id.tv_look_receipt, false);
                break;
            case "3": // 已开票
                helper.setText(R.id.tv_receipt_status, "已开票");
                helper.setVisible(R.id.tv_receipt_time_end, false);
                helper.setVisible(R.id.tv_look_receipt, true);
                helper.setText(R.id.tv_look_receipt, "查看发票");
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_receipt_time, "报名时间：" + receipt.getRegistrationTime());
        helper.setText(R.id.tv_receipt_price, "开票金额：" + receipt.getBillMoney() + "元");
        // Registers the action button as a child-click target, which is how the activity's
        // OnItemChildClickListener receives taps on it.
        helper.addOnClickListener(R.id.tv_look_receipt);
    }
}
