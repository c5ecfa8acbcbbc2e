/*
 * Copies the loaded package response into one long-lived BaseEntity that is reused for every load
 * and posted, as the same instance each time, through the public audioFacePrice. On success the
 * entity is flagged successful and takes the response data only when it is non-null; otherwise it
 * keeps the data from any previous load. On failure it is flagged unsuccessful, cleared and given
 * the server message. The request runs on the io scheduler, its subscription is passed to
 * addDisposable, and results are delivered on the main thread.
 */
package app.schedule;

import androidx.lifecycle.MutableLiveData;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.order.bean.TeacherPackageParseBean;

import viewmodel.BaseViewModel2;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import userinfo.UserInfoApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a teacher's voice packages and posts them through audioFacePrice.
 */
public class TeacherPackageViewModel extends BaseViewModel2<Object> {

    private BaseEntity<TeacherPackageParseBean> teacherPackage = new BaseEntity<>();
    public final MutableLiveData<BaseEntity<TeacherPackageParseBean>> audioFacePrice = new MutableLiveData<>();

    public void loadTeacherPackage(String orderId) {
        new UserInfoApi().getTeacherPackage(orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showPackageProgress(d))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideProgress())
                .subscribe(new CommonSubscriber<BaseEntity<TeacherPackageParseBean>>() {

                    @Override
                    public void onSuccess(BaseEntity<TeacherPackageParseBean> teacherPackageParseBeanBaseEntity) {
                        teacherPackage.setSuccess(true);
                        if (teacherPackageParseBeanBaseEntity != null && teacherPackageParseBeanBaseEntity.getData() != null) {
                            teacherPackage.setData(teacherPackageParseBeanBaseEntity.getData());
                        }
                        audioFacePrice.postValue(teacherPackage);
                    }

                    @Override
                    public void onErrorResult(ApiException exception) {
                        teacherPackage.setSuccess(false);
                        teacherPackage.setData(null);
                        teacherPackage.setMessage(exception.getServerMessage());
                        audioFacePrice.postValue(teacherPackage);
                    }
                });
    }

    /**
     * Runs when loadTeacherPackage terminates; its body is empty.
     */
    private static void hideProgress() throws Exception {
    }

    private void showPackageProgress(Disposable d) throws Exception {
        addDisposable(d);
    }
}
