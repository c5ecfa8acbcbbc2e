/*
 * loadHomeInfo chains two requests. It first fetches the filter conditions and stores them as
 * teacherTags, and only on that success asks for the home blocks. A successful homeInfo therefore
 * arrives only after the tags the page builds its tabs from are set. A failure at either step
 * posts the same failed entity to homeInfo. requestTeacherList builds its query from its arguments
 * plus the choices marked in teacherTags and returns a fresh LiveData for each call. Every
 * subscription is added to one CompositeDisposable that onCleared clears.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.mainhome.bean.HomeCouponNoticeBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBeanV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeTeacherTags;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;
import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.meditation.MeditationService;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.UserSession;
import data.home.HomeRepository;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The home page's teacher lists, shared by the activity's list pages: the page size, the follow
 * and grade filters, the teacher tags (one tab per first-level tag; the second-level tag picked
 * under a tab is that tab's subject), and the paged list request (server: getTeacherList). A
 * failed request is posted as an unsuccessful entity with the error's message. The home tab's
 * blocks (homeInfo: loaded after the listener tags, which are its tabs) and its coupon notice.
 */
public class HomeViewModel extends ViewModel {

    /**
     * Page length for the teacher lists, fixed at 10 and read through getPageNum.
     */
    private final int pageNum = 10;
    /**
     * Not assigned in this class, so it stays 0 and so does gradeId.
     */
    private int followStatus;
    private int gradeId;
    /**
     * Shared with the list pages through getTeacherTags, and replaced on each successful tag load.
     * getSubjectId returns 0 while it is null, and requestTeacherList then leaves out the sort,
     * priceType and gender keys.
     */
    private HomeTeacherTags teacherTags;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<BaseEntity<HomeInfoBeanV3>> homeInfo = new MutableLiveData<>();
    public final MutableLiveData<HomeCouponNoticeBean> couponNotice = new MutableLiveData<>();

    public HomeTeacherTags getTeacherTags() {
        return teacherTags;
    }

    /** The listener tags (type 0, the listeners' filters), then the home blocks. */
    public void loadHomeInfo() {
        // The home request waits in onSuccess rather than running alongside, because the tabs need
        // teacherTags first.
        new MeditationService().getFilterCondition(0, 1)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<FilterCondition>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        postHomeFailure(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity<FilterCondition> entity) {
                        // Replaced even when data is null, which puts both readers back on their
                        // null fallbacks.
                        teacherTags = entity.getData();
                        // A failed tag load skips this call, so the home blocks are never
                        // requested in that case.
                        requestHomeInfo();
                    }
                });
    }

    private void requestHomeInfo() {
        // The user id is sent as text, with the fixed arguments 0, "v4" and null.
        new HomeRepository().getHomeInfo(String.valueOf(UserSession.getUserId()), 0, "v4", null)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<HomeInfoBeanV3>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        postHomeFailure(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity<HomeInfoBeanV3> entity) {
                        homeInfo.setValue(entity);
                    }
                });
    }

    /**
     * Used by both steps, so the page sees one kind of failure whichever request failed.
     */
    private void postHomeFailure(ApiException e) {
        BaseEntity<HomeInfoBeanV3> failed = new BaseEntity<>();
        failed.setSuccess(false);
        failed.setMessage(e.getServerMessage());
        homeInfo.setValue(failed);
    }

    /** The coupon notice; a failed request leaves the last notice. */
    public void loadCouponNotice() {
        new HomeRepository().getCouponNotice()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<HomeCouponNoticeBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<HomeCouponNoticeBean> entity) {
                        // Only the data is posted, not the entity, so a null data field clears the
                        // shown notice.
                        couponNotice.setValue(entity.getData());
                    }
                });
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getGradeId() {
        return gradeId;
    }

    /** The id of the second-level tag picked under the tab at position, or 0 when none is. */
    public int getSubjectId(int position) {
        // Guards null tags, a null tab list and an out-of-range position. A page that asks before
        // the tags load, or for a position past the last tab, gets 0.
        if (teacherTags == null || teacherTags.getOneTagList() == null
                || position < 0 || position >= teacherTags.getOneTagList().size()) {
            return 0;
        }
        return selectedId(teacherTags.getOneTagList().get(position).getTwoTagList());
    }

    /**
     * Returns the id of the first option whose isSelect is 1, in list order. A null list or a list
     * with nothing selected gives 0. For example, options [id 5 unselected, id 8 selected, id 9
     * selected] give 8.
     */
    private static int selectedId(List<HomeTeacherTags.ChoiceOpt> options) {
        if (options != null) {
            for (HomeTeacherTags.ChoiceOpt option : options) {
                if (option.getIsSelect() == 1) {
                    return option.getId();
                }
            }
        }
        return 0;
    }

    /**
     * The pageNum parameter shadows the field of the same name. Each call gets its own LiveData,
     * so pages loading at the same time do not overwrite each other's results.
     */
    public LiveData<BaseEntity<TeacherListResultBean>> requestTeacherList(String tagId, int requestType, int pageIndex,
                                                                          int pageNum, int followStatus, int gradeId,
                                                                          List<Integer> teacherIds) {
        MutableLiveData<BaseEntity<TeacherListResultBean>> result = new MutableLiveData<>();
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("requestType", String.valueOf(requestType));
        // as the app's other paged calls name them: pageNum the page, pageSize its length
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageNum));
        params.put("followStatus", String.valueOf(followStatus));
        params.put("gradeId", String.valueOf(gradeId));
        // the home filter's choices (HomeDataFilterDialog marks them in the shared tags), 0 for none
        if (teacherTags != null) {
            // These three keys are added only when tags are loaded. Without tags the keys are
            // absent, not 0.
            params.put("sort", String.valueOf(selectedId(teacherTags.getSortChoice())));
            params.put("priceType", String.valueOf(selectedId(teacherTags.getPriceChoice())));
            params.put("gender", String.valueOf(selectedId(teacherTags.getGenderChoice())));
        }
        // Joins the ids with commas and no spaces: [3, 7, 12] gives "3,7,12", and an empty list
        // gives "". A null teacherIds throws a NullPointerException in this loop.
        StringBuilder ids = new StringBuilder();
        for (Integer id : teacherIds) {
            // A comma goes before every id but the first, decided by whether anything has been
            // appended yet.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        params.put("teacherIds", ids.toString());
        NetworkManager.getInstance().createService(ApiService.class).getTeacherList(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<TeacherListResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Built with the same shape as the home failure, so a list page tells a
                        // failure by success being false.
                        BaseEntity<TeacherListResultBean> failed = new BaseEntity<>();
                        failed.setSuccess(false);
                        failed.setMessage(e.getServerMessage());
                        result.setValue(failed);
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherListResultBean> entity) {
                        result.setValue(entity);
                    }
                });
        return result;
    }

    @Override
    protected void onCleared() {
        // Cancels pending calls, including ones whose returned LiveData a page still holds. Those
        // then never receive a value.
        disposables.clear();
    }
}
