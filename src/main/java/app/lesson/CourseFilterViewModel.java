/*
 * Loads the filter options for a given type and pid, keeps the returned FilterCondition as the
 * current condition and posts the result through the shared filterEntity. The selection getters
 * read from that condition the id of the first option marked isSelect == 1, in the gender, price
 * or sort list or in one category's second-level list. They return -1 when the list is missing or
 * the category index is out of range, and 0 when nothing is selected.
 */
package app.lesson;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;

import app.error.ApiException;
import app.meditation.MeditationService;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;
import viewmodel.BaseViewModel2;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseFilterViewModel extends BaseViewModel2 {
    public NoStickyLiveData<BaseEntity<FilterCondition>> filterLiveData = new NoStickyLiveData<>();
    public BaseEntity<FilterCondition> filterEntity = new BaseEntity<>();
    public NoStickyLiveData<Boolean> refreshLiveData = new NoStickyLiveData<>();
    /**
     * Starts as a new FilterCondition, so the getters have an object to read before the first
     * load; setCondition replaces it only with non-null data.
     */
    public FilterCondition condition = new FilterCondition();
    public boolean loaded;

    public FilterCondition getFilterCondition() {
        return condition;
    }

    public void loadFilter(int type, int pid) {
        new MeditationService().getFilterCondition(type, pid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(CourseFilterViewModel::onRequestFinished)
                .subscribe(new CommonSubscriber<BaseEntity<FilterCondition>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        filterEntity.setSuccess(false);
                        filterEntity.setData(null);
                        filterEntity.setMessage(e.getServerMessage());
                        filterLiveData.postValue(filterEntity);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    // Success is flagged even when the reply has no data; in that case the
                    // condition and filterEntity keep their previous contents.
                    @Override
                    public void onSuccess(BaseEntity<FilterCondition> t) {
                        if (null != t.getData()) {
                            setCondition(CourseFilterViewModel.this, t.getData());
                        }

                        filterEntity.setSuccess(true);
                        if (null != t.getData()) {
                            filterEntity.setData(t.getData());
                        }
                        filterLiveData.postValue(filterEntity);

                    }
                });
    }


    public int getGenderSelection() {
        return findSelectedId(condition.getGenderChoice());
    }
    public int getPriceSelection() {
        return findSelectedId(condition.getPriceChoice());
    }
    public int getSortSelection() {
        return findSelectedId(condition.getSortChoice());
    }
    /**
     * The index must fall inside the first-level list. With two categories, index 2 or -1 returns
     * -1 without any lookup.
     */
    public int getSubSelection(int categoryIndex) {
        List<FilterCondition.ChoiceOpt> category =
                condition.getOneTagList();
        if (null != category && categoryIndex >= 0 && categoryIndex < category.size()) {
            return findSelectedId(category.get(categoryIndex).getTwoTagList());
        }
        return -1;
    }
    /**
     * Scans in list order and returns the id of the first option with isSelect == 1. A null list
     * gives -1, and an empty list or one with nothing selected gives 0.
     */
    private int findSelectedId(List<FilterCondition.ChoiceOpt> options) {
        if (null == options) {
            return -1;
        }
        for (FilterCondition.ChoiceOpt option : options) {
            if (1 == option.getIsSelect()) {
                return option.getId();
            }
        }
        return 0;
    }

    /**
     * Static bridge that lets the subscriber replace the condition on the enclosing instance.
     */
    public static void setCondition(CourseFilterViewModel courseFilterViewModel, FilterCondition data) {
        courseFilterViewModel.condition = data;
    }

    public static void onRequestFinished() throws Exception {

    }
    /**
     * Only registers the subscription's Disposable with the base class.
     */
    public final void showLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        addDisposable(disposable);
    }
}
