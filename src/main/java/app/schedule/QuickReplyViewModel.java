/*
 * Handles quick-reply words: it deletes a selection, loads them page by page and saves one, each
 * through TeacherServiceClient on the io scheduler with results on the main thread. Delete and
 * save each return a fresh NoStickyLiveData that receives the response only on success; failures
 * show a toast and post nothing. Paging returns its own LiveData for the raw page and also updates
 * the inherited hasMore, pageState and listData. The show helpers register each subscription with
 * addDisposable from BaseViewModel2, and the hide helpers are empty.
 */
package app.schedule;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

import app.api2.TeacherServiceClient;
import viewmodel.BaseViewModel2;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QuickReplyViewModel extends BaseViewModel2<QuickReplyBean> {

    private NoStickyLiveData<Boolean> enabledLiveData = new NoStickyLiveData<>();

    /**
     * Ids are collected on the calling thread before the request starts, and an empty selection
     * still sends a request with an empty id list. Observe the returned instance, because each
     * call creates a new one.
     */
    public NoStickyLiveData<BaseEntity> deleteQuickReplies(List<QuickReplyBean> replyBeans) {
        List<Integer> idList = new ArrayList<>();
        for (QuickReplyBean quickReplyBean : replyBeans) {
            idList.add(Integer.valueOf(quickReplyBean.getId()));
        }

        NoStickyLiveData<BaseEntity> result = new NoStickyLiveData<>();
        new TeacherServiceClient().deleteQuickReplyWords(idList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showDeleteProgress(d))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideSaveProgress())
                .subscribe(new CommonSubscriber<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        result.postValue(baseEntity);
                    }

                    @Override
                    public void onErrorResult(ApiException exception) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), exception.getServerMessage());
                    }
                });
        return result;
    }

    /**
     * Requests page pageNum with a fixed page size of 15. The returned LiveData receives every
     * non-null page, including empty ones.
     */
    public NoStickyLiveData<PageBean<QuickReplyBean>> loadQuickReplyPage(int pageNum, Integer id) {
        NoStickyLiveData<PageBean<QuickReplyBean>> result = new NoStickyLiveData<>();
        new TeacherServiceClient().getQuickReplyPage(id, pageNum, 15)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showListProgress(d))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideListProgress())
                .subscribe(new CommonSubscriber<BaseEntity<PageBean<QuickReplyBean>>>() {

                    @Override
                    public void onSuccess(BaseEntity<PageBean<QuickReplyBean>> pageBeanBaseEntity) {
                        PageBean<QuickReplyBean> pageBean = pageBeanBaseEntity.getData();
                        if (pageBean != null) {
                            result.setValue(pageBean);
                            // Page 2 of 3 leaves hasMore true, and page 3 of 3 sets it false.
                            hasMore = pageNum < pageBean.getPages();
                            if (pageBean.getRecords() != null && pageBean.getRecords().size() > 0) {
                                // pageState changes only for the first page, so an empty later
                                // page just sets listData to null and leaves pageState as it was.
                                if (1 == pageNum) {
                                    pageState.setValue(4);
                                }
                                listData.setValue(pageBean.getRecords());
                            } else {
                                if (1 == pageNum) {
                                    pageState.setValue(3);
                                }
                                listData.setValue(null);
                            }
                        } else {
                            if (1 == pageNum) {
                                pageState.setValue(3);
                            }
                            listData.setValue(null);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException exception) {
                        // Set when any page fails, including later ones; hasMore and listData keep
                        // their previous values.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), exception.getServerMessage());
                    }
                });
        return result;
    }

    /**
     * Follows the delete pattern: the bean is sent as it is, and result fires only on success.
     */
    public NoStickyLiveData<BaseEntity> saveQuickReply(QuickReplyBean saveBean) {
        NoStickyLiveData<BaseEntity> result = new NoStickyLiveData<>();
        new TeacherServiceClient().saveQuickReply(saveBean)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showSaveProgress(d))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideDeleteProgress())
                .subscribe(new CommonSubscriber<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity responseResult) {
                        result.postValue(responseResult);
                    }

                    @Override
                    public void onErrorResult(ApiException exception) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), exception.getServerMessage());
                    }
                });
        return result;
    }

    /**
     * Registers the subscription with the base class through addDisposable.
     */
    private void showSaveProgress(Disposable d) throws Exception {
        addDisposable(d);
    }

    private static void hideSaveProgress() throws Exception {
    }

    private void showListProgress(Disposable d) throws Exception {
        addDisposable(d);
    }

    private static void hideListProgress() throws Exception {
    }

    private void showDeleteProgress(Disposable d) throws Exception {
        addDisposable(d);
    }

    private static void hideDeleteProgress() throws Exception {
    }
}
