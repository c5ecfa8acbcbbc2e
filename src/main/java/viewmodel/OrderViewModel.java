package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.order.bean.CheckedGoodsInfoBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherProduceResultBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherUseCouponResultBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The order pages' data: a counsellor's goods (getTeacherProduct), the coupons the chosen goods
 * can use (getTeacherUseCoupon), and, for a listener sending an order to a user, the order notice
 * (teacherSendOrderNotice), after which the page closes. A failed load is posted as an
 * unsuccessful entity with the error's message.
 */
public class OrderViewModel extends ViewModel {

    /** The counsellor whose goods the page shows (the page's "id"). */
    public String orderId;
    /** Whether the goods being paid for is a free first order. */
    public boolean isFirstOrder;
    public int goodType;

    public final MutableLiveData<BaseEntity<TeacherProduceResultBean>> teacherInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<CheckedGoodsInfoBean> checkedGoodsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> closeLiveData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private ApiService service() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public LiveData<CheckedGoodsInfoBean> getCheckedGoodsLiveData() {
        return checkedGoodsLiveData;
    }

    public LiveData<Boolean> getCloseLiveData() {
        return closeLiveData;
    }

    /** choiceType: the goods the page opens on; pareExercise: the practice goods. */
    public void loadOrderData(String teacherId, int choiceType, boolean pareExercise) {
        Map<String, Object> params = new HashMap<>();
        params.put("teacherId", teacherId);
        params.put("choiceType", choiceType);
        params.put("pareExercise", pareExercise ? 1 : 0);
        EntityLoader.load(service().getTeacherProducts(params), teacherInfoLiveData, disposables);
    }

    /** How many of the user's coupons the goods goodsId of the counsellor teacherId can use. */
    public void requestGoodPrice(String teacherId, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("source", "teacher");
        params.put("teacherId", teacherId);
        params.put("goodsId", goodsId);
        service().getTeacherUseCoupon(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<TeacherUseCouponResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        checkedGoodsLiveData.setValue(new CheckedGoodsInfoBean(goodsId, 0, 0));
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherUseCouponResultBean> entity) {
                        TeacherUseCouponResultBean coupons = entity.getData();
                        int count = coupons == null || coupons.getCanUseCouponList() == null
                                ? 0 : coupons.getCanUseCouponList().size();
                        // The coupon answer names no free coupon.
                        checkedGoodsLiveData.setValue(new CheckedGoodsInfoBean(goodsId, count, 0));
                    }
                });
    }

    /** Sends the user with IM id imId an order for goodsId; the page closes once it is sent. */
    public void submitSendOrder(String goodsId, String imId) {
        service().sendOrderNoticeToTeacher(goodsId, imId)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        closeLiveData.setValue(false);
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        closeLiveData.setValue(true);
                    }
                });
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
