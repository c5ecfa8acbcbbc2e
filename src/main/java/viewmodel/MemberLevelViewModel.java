/*
 * Asks VipRepository for the member levels on the IO scheduler and handles the answer on the main
 * thread. Both outcomes land in memberLevelLiveData, so the page observes a single value whether
 * the call worked or not.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.vip.bean.MemberLevelParseBean;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import vip.VipRepository;

/**
 * The level page's data: each load posts the server's answer, or on failure an unsuccessful
 * answer carrying the error message.
 */
public class MemberLevelViewModel extends BaseViewModel2<MemberLevelParseBean> {

    /**
     * Observers can tell a failure only by the entity's success flag. A failed entity carries the
     * server's message and no data.
     */
    public final MutableLiveData<BaseEntity<MemberLevelParseBean>> memberLevelLiveData = new MutableLiveData<>();

    public void loadData() {
        // Each call builds a new repository and starts a new request. The subscription is passed
        // to addDisposable as soon as it is subscribed.
        new VipRepository().fetchMemberLevels()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<MemberLevelParseBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // A fresh entity stands in for the missing answer, with success false and
                        // the server's message set, so the page reads failures the same way it
                        // reads answers.
                        BaseEntity<MemberLevelParseBean> failed = new BaseEntity<>();
                        failed.setSuccess(false);
                        failed.setMessage(e.getServerMessage());
                        memberLevelLiveData.setValue(failed);
                    }

                    @Override
                    public void onSuccess(BaseEntity<MemberLevelParseBean> entity) {
                        memberLevelLiveData.setValue(entity);
                    }
                });
    }
}
