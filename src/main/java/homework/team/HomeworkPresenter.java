/*
 * Sends five team requests through ApiClient's token-carrying ApiService and reports the results
 * to the OrganizeTeamView passed to the constructor. Every method builds the same chain: the
 * request is subscribed on the io scheduler, results are observed on the Android main thread, and
 * an ApiCallback routes success and failure to view methods. Three methods (loadHomeworkData,
 * createTeam and loadTeamList) also hand the subscription to addDisposable and bracket the request
 * with showLoading and hideLoading. updateTeamInfo and loadTeamStatus leave those hooks empty. The
 * methods share no state beyond the inherited view field, and they can be called in any order.
 */
package homework.team;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.base.bean.BaseErrorEntity;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamCurrentStatusBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamListBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import homework.view.OrganizeTeamView;
import mvp.BasePresenter2;
import mvp.BasePresenter3;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class HomeworkPresenter extends BasePresenter2<OrganizeTeamView> implements BasePresenter3 {

    public HomeworkPresenter(OrganizeTeamView view) {
        super(view);
    }

    /**
     * Sends the map to ApiService.joinTeam. Success calls onJoinSuccess with no payload, and
     * failure passes the ApiError message to showError. No loading indicator is shown, and the
     * subscription is not handed to addDisposable.
     */
    public void updateTeamInfo(Map<String, String> map) {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .joinTeam(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<BaseErrorEntity>() {
                    @Override
                    public void onSuccess(BaseErrorEntity entity) {
                        view.onJoinSuccess();
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.showError(error.getMessage());
                    }
                });
    }

    /**
     * Calls ApiService.createTeam with no arguments and ignores the response body. The view gets
     * onCreateSuccess, or onCreateFailed on any ApiError, without the error message.
     */
    public void loadHomeworkData() {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .createTeam()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // The Disposable goes to the inherited addDisposable. Because
                        // doOnSubscribe sits below subscribeOn, this hook and showLoading run at
                        // subscription time on the thread that called this method, not on the io
                        // scheduler.
                        addDisposable(disposable);
                        view.showLoading("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    // This hook comes after observeOn, so hideLoading runs on the main thread
                    // whether the request completes or fails, matching the showLoading call above.
                    @Override
                    public void run() throws Exception {
                        view.hideLoading("");
                    }
                })
                .subscribe(new ApiCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        view.onCreateSuccess();
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.onCreateFailed();
                    }
                });
    }

    /**
     * Sends the map to ApiService.relieveTeam, with the same loading and disposal handling as
     * loadHomeworkData. Success calls onRelieveSuccess, and failure passes the ApiError message to
     * showRelieveError.
     */
    public void createTeam(Map<String, String> map) {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .relieveTeam(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        view.showLoading("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading("");
                    }
                })
                .subscribe(new ApiCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        view.onRelieveSuccess();
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.showRelieveError(error.getMessage());
                    }
                });
    }

    /**
     * The query map here holds Integer values, unlike the String maps elsewhere. The whole
     * BaseEntity<TeamListBean> wrapper, not just its data, goes to showTeamList, so the view does
     * its own unwrapping; failures go to showListError.
     */
    public void loadTeamList(Map<String, Integer> map) {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .listTeams(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        view.showLoading("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading("");
                    }
                })
                .subscribe(new ApiCallback<BaseEntity<TeamListBean>>() {
                    @Override
                    public void onError(ApiError error) {
                        view.showListError(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeamListBean> entity) {
                        view.showTeamList(entity);
                    }
                });
    }

    /**
     * Requests the current team status with no loading indicator and without addDisposable.
     * Success passes the BaseEntity<TeamCurrentStatusBean> to showTeamStatus.
     */
    public void loadTeamStatus() {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .getTeamStatus()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<BaseEntity<TeamCurrentStatusBean>>() {
                    // A failed status request stops here with no view call, so the view keeps
                    // whatever it showed before.
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<TeamCurrentStatusBean> entity) {
                        view.showTeamStatus(entity);
                    }
                });
    }
}
