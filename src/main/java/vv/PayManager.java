package vv;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralronex.wujiaxinli.module.dialog.OrderPayDialog;
import com.ralronex.wujiaxinli.module.order.bean.CreateOrderResultBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weldemex.commonlib.base.bean.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import pay.PayInfo2;
import rp.MiniProgramManager;
import tf.ShareUtils;

/**
 * Payment results. A payment made in the WeChat pay mini program comes back through
 * onMiniProgramResult with a JSON message holding tradeNo, resultCode and resultInfo, and is
 * handed to the result listener.
 */
public class PayManager {

    private static PayManager instance;

    private ResultListener resultListener;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void onMiniProgramResult(String extMsg) {
        ResultListener listener = resultListener;
        if (listener == null || TextUtils.isEmpty(extMsg)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(extMsg);
            listener.onResult(json.optString("tradeNo"), json.optString("resultCode"), json.optString("resultInfo"));
        } catch (JSONException e) {
            listener.onResult("", "", extMsg);
        }
    }

    /**
     * Pays for payInfo: for goods the server makes the order (createOrderV2), or for an order that
     * exists already (payInfo's order id, no goods) gives its pay information, then the order
     * number goes to the WeChat pay mini program, whose answer comes back through
     * onMiniProgramResult. When the order can't be had or WeChat can't take the request, the result
     * listener hears code "-1" with the reason (and the order's id, once there is an order);
     * nothing counts as paid here. When payInfo asks for the dialog, the pay sheet (OrderPayDialog)
     * is shown first: the type chosen there is set on payInfo and, with autoPay, paid; closing the
     * sheet is heard as the user's cancel ("1000").
     */
    public void pay(Context context, PayInfo2 payInfo) {
        if (payInfo.isShowDialog() && context instanceof FragmentActivity) {
            OrderPayDialog sheet = OrderPayDialog.newInstance(payInfo);
            sheet.setCallback(new OrderPayDialog.PayCallback() {
                @Override
                public void onPaySelected(int payType) {
                    payInfo.setPayType(payType);
                    if (payInfo.isAutoPay()) {
                        request(context, payInfo);
                    }
                }

                @Override
                public void cancel() {
                    notifyResult("", "1000", "用户取消");
                }
            });
            sheet.show(((FragmentActivity) context).getSupportFragmentManager(), sheet.tag);
            return;
        }
        request(context, payInfo);
    }

    private void request(Context context, PayInfo2 payInfo) {
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "goodsId", payInfo.getGoodsId());
        putIfSet(params, "courseId", payInfo.getCourseId());
        putIfSet(params, "cardId", payInfo.getCardId());
        putIfSet(params, "couponId", payInfo.getCouponId());
        putIfSet(params, "orderId", payInfo.getOrderId());
        putIfSet(params, "source", payInfo.getSource());
        putIfSet(params, "teacherId", payInfo.getTeacherId());
        if (payInfo.isCouponEnabled()) {
            params.put("useCoupon", "1");
        }
        if (payInfo.isBalanceEnabled()) {
            params.put("useBalance", "1");
        }
        params.put("payType", payInfo.getPayType() + "");
        params.put("price", payInfo.getPrice() + "");
        ApiService api = NetworkManager.getInstance().createService(ApiService.class);
        (TextUtils.isEmpty(payInfo.getOrderId()) || !TextUtils.isEmpty(payInfo.getGoodsId())
                ? api.createOrderV2(params) : api.getPayInfoByOrder(params))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<CreateOrderResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        notifyResult("", "-1", e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CreateOrderResultBean> entity) {
                        CreateOrderResultBean order = entity.getData();
                        if (order == null) {
                            notifyResult("", "-1", entity.getMessage());
                            return;
                        }
                        MiniProgramManager wx = MiniProgramManager.getInstance();
                        IWXAPI api = wx.getWxApi();
                        if (api == null || !api.isWXAppInstalled()) {
                            notifyResult(order.getOrderId(), "-1", "未安装微信");
                        } else if (!wx.launch(context, ShareUtils.getMiniProgramId(), "pages/pay/index?orderSn=" + order.getOrderSn(), true)) {
                            notifyResult(order.getOrderId(), "-1", "微信未响应");
                        }
                    }
                });
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private void notifyResult(String tradeNo, String resultCode, String resultInfo) {
        if (resultListener != null) {
            resultListener.onResult(tradeNo, resultCode, resultInfo);
        }
    }

    public void release() {
        resultListener = null;
    }

    public interface ResultListener {
        void onResult(String tradeNo, String resultCode, String resultInfo);
    }
}
