/*
 * Loads the goods and the listener's own prices in one request, then draws one row per good with
 * an editable whole-number price. A row takes the listener's price where a matching goodId exists
 * and the good's own price otherwise. goods and priceInputs are filled together in the same order,
 * so index i of one belongs to index i of the other. Saving stops if any field is empty, otherwise
 * it sends the goodId and servicePrice pairs and closes the screen on success; both requests run
 * on the io scheduler and report back on the main thread, where errors show the server's message.
 */
package com.ralronex.wujiaxinli.module.income;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.income.bean.GoodsPriceParseBean;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;

/**
 * 收入设置: the listener's price for each of their goods (the goods' default price until the
 * listener sets one), saved as goodId and servicePrice pairs.
 */
@PageNeedLogin
@Route(path = "/wujia/mine/incomesetting")
public class IncomeSettingActivity extends BaseToolbarActivity implements View.OnClickListener {

    LinearLayout priceContainer;
    /**
     * Parallel to priceInputs: entry i is the good whose price field is entry i there.
     */
    final List<PriceItemBean> goods = new ArrayList<>();
    final List<EditText> priceInputs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_setting;
    }

    @Override
    public void initView() {
        setTitle3("收入设置");
        priceContainer = findViewById(R.id.ll_prices);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        api().getGoodsPrice()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new CommonSubscriber<BaseEntity<GoodsPriceParseBean>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<GoodsPriceParseBean> entity) {
                        showPrices(entity.getData());
                    }
                });
    }

    /**
     * A null result or goods list draws nothing, and a later save then sends an empty list.
     */
    private void showPrices(GoodsPriceParseBean data) {
        if (data == null || data.getGoodsList() == null) {
            return;
        }
        for (PriceItemBean item : data.getGoodsList()) {
            // If several of the listener's prices share a goodId, the last one wins, since the
            // inner loop keeps overwriting.
            if (data.getTeacherPrice() != null) {
                for (PriceItemBean set : data.getTeacherPrice()) {
                    if (set.getGoodId() == item.getGoodId()) {
                        item.setServicePrice(set.getServicePrice());
                    }
                }
            }
            View row = LayoutInflater.from(this).inflate(R.layout.item_income_price, priceContainer, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.getGoodsTitle() + " " + item.getServiceTime() + "分钟");
            EditText input = row.findViewById(R.id.et_price);
            // The price is shown truncated to an int, so 99.9 shows as 99.
            input.setText(String.valueOf((int) item.getServicePrice()));
            priceContainer.addView(row);
            // Added only after its row is built, which keeps goods and priceInputs aligned.
            goods.add(item);
            priceInputs.add(input);
        }
    }

    /**
     * A service is created on each call: once for loading and once for each save.
     */
    private ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    private void savePrices() {
        List<Map<String, Integer>> body = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            // The text is trimmed, and an empty field stops the whole save with a toast, so
            // nothing is sent.
            String price = priceInputs.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtils.showShortToast(context, "请设置价格！");
                return;
            }
            Map<String, Integer> map = new HashMap<>();
            map.put("goodId", goods.get(i).getGoodId());
            // The price is sent as a whole number parsed from the field.
            map.put("servicePrice", Integer.valueOf(price));
            body.add(map);
        }
        api().saveTeacherPrice(body)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        ToastUtils.showShortToast(context, "保存成功");
                        // Closing only on success leaves the edits on screen after an error.
                        finish();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            savePrices();
        }
        // Passes the click to the analytics helper after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
