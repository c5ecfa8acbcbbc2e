package com.ralronex.wujiaxinli.module.order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.module.order.bean.ListenOrderDetailResponse;

/**
 * The details of a supervision order ("orderId") seen from the supervisor's side; its button opens
 * the supervision problem record.
 */
@Route(path = "/wujia/mine/supervision/supervisionOrderDetails")
public class SupervisionOrderDetailsActivity extends ListenOrderDetailsActivity {

    @Override
    public void bindOrderDetail(ListenOrderDetailResponse order) {
        super.bindOrderDetail(order);
        durationTv.setText("通话服务订单 时长" + order.getOrderServeDuration() + "分钟");
        operationTv.setText("问题记录");
    }

    @Override
    public void openOperation() {
        ARouter.getInstance().build("/wujia/mine/supervision/problemrecord")
                .withInt("orderId", orderId)
                .navigation(context);
    }
}
