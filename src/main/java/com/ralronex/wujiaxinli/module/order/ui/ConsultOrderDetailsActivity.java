package com.ralronex.wujiaxinli.module.order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The details of a supervision order the listener placed: the same page as a confide order's
 * details (getConsultOrderInfo by "orderId"), under the listener's route.
 */
@Route(path = "/wujia/mine/listener/consultOrderDetails")
public class ConsultOrderDetailsActivity extends ConfideOrderDetailsActivity {
}
