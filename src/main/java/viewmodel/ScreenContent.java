/*
 * Loads and saves the listener's welcome greeting through TeacherServiceClient. Each request runs
 * on the IO scheduler, its result is handled on the main thread, and its subscription is passed to
 * addDisposable. loadWelcome fills welcomeData only when the server returns a greeting, so a page
 * that finds it unset can fall back on getDefaultWelcome. saveWelcome sends the text, shows a
 * toast, then sets finishEvent. A failure in either call only shows the server's message as a
 * toast and changes no LiveData.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.listener.bean.WelcomeResponseBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api2.TeacherServiceClient;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;

/**
 * The listener's welcome greeting: welcomeData carries the saved one, finishEvent turns true once
 * a new one is saved; the default is the app's own greeting.
 */
public class ScreenContent extends BaseViewModel2<WelcomeResponseBean> {

    private final MutableLiveData<WelcomeResponseBean> welcomeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public MutableLiveData<WelcomeResponseBean> getWelcomeData() {
        return welcomeData;
    }

    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    /**
     * Reads the string resource through the application context, so it needs no Activity.
     */
    public String getDefaultWelcome() {
        return AppConfig.getAppContext().getString(R.string.wujia_default_welcome);
    }

    public void loadWelcome() {
        new TeacherServiceClient().getWelcomeResponse()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<WelcomeResponseBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<WelcomeResponseBean> entity) {
                        // A null greeting leaves welcomeData as it was, so observers keep the
                        // earlier value or see none at all.
                        if (entity.getData() != null) {
                            welcomeData.setValue(entity.getData());
                        }
                    }
                });
    }

    public void saveWelcome(String welcome) {
        // The greeting goes to the server through queryByName. Success is judged by the callback
        // alone, and the answer's body is never read.
        new TeacherServiceClient().queryByName(welcome)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), "保存成功");
                        // finishEvent is only ever set to true, and a failed save leaves it
                        // untouched.
                        finishEvent.setValue(true);
                    }
                });
    }
}
