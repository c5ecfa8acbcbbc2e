package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.order.bean.PayListBean;

import java.util.ArrayList;
import java.util.List;

import pay.PayInfo2;

/**
 * The ways to pay that the order screens list: pay type 2 (WeChat Pay) first, the second pay type
 * (Alipay) next, as the screens preselect them by row.
 */
public class PayViewModel extends ViewModel {

    public final MutableLiveData<List<PayListBean>> payListLiveData = new MutableLiveData<>();

    public void loadPayList() {
        List<PayListBean> list = new ArrayList<>();
        list.add(new PayListBean(2, "微信支付"));
        list.add(new PayListBean(PayInfo2.SECOND_PAY_TYPE, "支付宝支付"));
        payListLiveData.setValue(list);
    }
}
