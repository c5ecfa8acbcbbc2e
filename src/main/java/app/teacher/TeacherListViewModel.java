/*
 * Loads a teacher list for display. It passes the caller's parameter map to a TeacherRepository,
 * runs the request on the io scheduler and delivers the result on the Android main thread. The
 * outcome is reported through the inherited loadState and dataList values: 1 marks a failure, 3 an
 * empty or missing result and 4 a filled list.
 */
package app.teacher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;

import app.pickmedia.AppConfig;

import app.error.ApiException;

import java.util.List;
import java.util.Map;

import app.rx.observer.CommonSubscriber;

import repository.TeacherRepository;

import app.util.ToastUtils;

import viewmodel.BaseViewModel2;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TeacherListViewModel extends BaseViewModel2<TeacherInfoBean> {

    public void loadTeachers(Map<String, Object> param) {
        // A new repository is created on each call, so nothing carries over between loads.
        TeacherRepository repository = new TeacherRepository();
        repository.fetchTeachers(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Hands the subscription to BaseViewModel2 so it is tracked with the view
                        // model's other subscriptions.
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<List<TeacherInfoBean>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // On failure the server's message is shown as a short toast, and dataList
                        // keeps whatever it held before.
                        loadState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<TeacherInfoBean>> entity) {
                        List<TeacherInfoBean> list = entity.getData();
                        // A missing or empty list sets state 3 and
                        // leaves dataList untouched.
                        if (list == null || list.isEmpty()) {
                            loadState.setValue(3);
                        } else {
                            // loadState becomes 4 before dataList receives the new list.
                            loadState.setValue(4);
                            dataList.setValue(list);
                        }
                    }
                });
    }

}
