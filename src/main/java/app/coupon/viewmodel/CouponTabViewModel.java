/*
 * Rebuilds the usable and unusable coupon tabs from a two-count array such as the one
 * CouponListViewModel posts. Each tab's label carries its count, and the tabs are tagged "0" and
 * "1" together with the coupon type; for example, counts {3, 5} give labels ending in "(3)" and
 * "(5)".
 */
package app.coupon.viewmodel;

import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponTabBean;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BaseViewModel2;

public class CouponTabViewModel extends BaseViewModel2<CouponTabBean> {
    public void updateTabs(Integer[] counts, int couponType) {
        // A null array or one shorter than two is ignored, which leaves the current tabs
        // unchanged.
        if (counts != null && counts.length >= 2) {
            List<CouponTabBean> tabs = listData.getValue();
            if (tabs == null) {
                tabs = new ArrayList<>();
            }
            // The existing list is cleared and refilled in place, then posted again.
            tabs.clear();
            CouponTabBean canUseTab = new CouponTabBean("可用优惠券 ("+counts[0]+")", "0", couponType);
            tabs.add(canUseTab);
            CouponTabBean useCompletedTab = new CouponTabBean("不可用优惠券 ("+counts[1]+")", "1", couponType);
            tabs.add(useCompletedTab);
            listData.postValue(tabs);
        }
    }
}
