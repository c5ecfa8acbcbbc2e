package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.mainhome.bean.HomeTeacherTags;
import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The home page's teacher lists, shared by the activity's list pages: the page size, the follow
 * and grade filters, the teacher tags (one tab per first-level tag; the second-level tag picked
 * under a tab is that tab's subject), and the paged list request (server: getTeacherList). A
 * failed request is posted as an unsuccessful entity with the error's message.
 */
public class HomeViewModel extends ViewModel {

    private final int pageNum = 10;
    private int followStatus;
    private int gradeId;
    private HomeTeacherTags teacherTags;

    private final CompositeDisposable disposables = new CompositeDisposable();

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
        if (teacherTags == null || teacherTags.getOneTagList() == null
                || position < 0 || position >= teacherTags.getOneTagList().size()) {
            return 0;
        }
        List<HomeTeacherTags.ChoiceOpt> subjects = teacherTags.getOneTagList().get(position).getTwoTagList();
        if (subjects != null) {
            for (HomeTeacherTags.ChoiceOpt subject : subjects) {
                if (subject.getIsSelect() == 1) {
                    return subject.getId();
                }
            }
        }
        return 0;
    }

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
        StringBuilder ids = new StringBuilder();
        for (Integer id : teacherIds) {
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
        disposables.clear();
    }
}
