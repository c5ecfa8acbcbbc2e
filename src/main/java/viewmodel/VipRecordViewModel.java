/*
 * Pages through the VIP records from VipRepository using the page, pageSize and hasMore fields
 * inherited from BaseViewModel2. A success posts that page's list to records, recomputes hasMore
 * from the answer's page count, and advances page only while more pages remain, so the next
 * loadData asks for the following page. A failure sets loadState to 1 and toasts the server's
 * message. Page is left unchanged on failure, so a retry asks for the same page.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ralronex.wujiaxinli.module.vip.bean.MemberRecordBean;
import com.ralronex.wujiaxinli.module.vip.bean.VipRecordListResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;

import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;
import vip.VipRepository;

/**
 * The VIP change record, a page at a time: records carries each loaded page, loadState the page
 * state (1 failed, 3 nothing on the first page, 4 content).
 */
public class VipRecordViewModel extends BaseViewModel2<MemberRecordBean> {

    /**
     * Each post replaces the value with the newest page alone, and that list may be null.
     */
    public final MutableLiveData<List<MemberRecordBean>> records = new MutableLiveData<>();
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public void loadData() {
        new VipRepository().fetchRecords(page, pageSize)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<VipRecordListResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        loadState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<VipRecordListResponse> entity) {
                        VipRecordListResponse data = entity.getData();
                        List<MemberRecordBean> list = data == null ? null : data.getRecords();
                        // With page 2 of 3 pages, hasMore is true and page becomes 3. With page 3
                        // of 3, hasMore is false and page stays 3. Null data gives false.
                        hasMore = data != null && page < data.getPages();
                        // loadState is set only for the first page, so later pages leave it
                        // unchanged even when they are empty.
                        if (page == 1) {
                            loadState.setValue(list == null || list.isEmpty() ? 3 : 4);
                        }
                        records.setValue(list);
                        if (hasMore) {
                            page++;
                        }
                    }
                });
    }
}
