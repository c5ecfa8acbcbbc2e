package app.coupon.data;

import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponListResultBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * The user's coupons, a page at a time.
 */
public class CouponApi {

    public ApiCall<BaseEntity<CouponListResultBean>> getCoupons(int couponType, String keyword, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("couponType", couponType + "");
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return NetworkManager.getInstance().createService(ApiService.class).getUserCoupons(params);
    }

    /** Tells the server the user has looked at the coupons (their new-coupon mark goes). */
    public ApiCall<BaseEntity> requestCouponStatus() {
        return NetworkManager.getInstance().createService(ApiService.class).lookCoupon();
    }
}
