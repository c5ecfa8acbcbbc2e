/*
 * Issues four team requests through ApiClient's token-carrying ApiService and hands the results to
 * the TeamView given to the constructor. Each method subscribes on the io scheduler and delivers
 * on the Android main thread through an ApiCallback. The doOnSubscribe and doOnTerminate hooks are
 * empty, so no loading indicator is shown and no subscription reaches addDisposable. Success
 * handlers return early when the inherited view field is null, while error handlers call the view
 * directly. The methods keep no state of their own and can be called in any order.
 */
package homework.team;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import homework.view.TeamView;
import mvp.BasePresenter2;
import mvp.BasePresenter3;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class TeamPresenter extends BasePresenter2<TeamView> implements BasePresenter3 {

    public TeamPresenter(TeamView view) {
        super(view);
    }

    /**
     * Takes no parameters. The whole BaseEntity<TeamPageBean> goes to showTeamPage, and an error's
     * message goes to showTeamPageError.
     */
    public void fetchTeamPage() {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .getTeamPage()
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
                .subscribe(new ApiCallback<BaseEntity<TeamPageBean>>() {
                    @Override
                    public void onError(ApiError error) {
                        view.showTeamPageError(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeamPageBean> entity) {
                        // A response that arrives while view is null is discarded here instead of
                        // throwing a NullPointerException.
                        if (view == null){
                            return;
                        }
                        view.showTeamPage(entity);
                    }
                });
    }

    /**
     * Sends the map to ApiService.unmatchRecord. The response, typed as BaseEntity<BaseEntity>,
     * goes to showTeamMembers, and failures go to the general showError.
     */
    public void fetchTeamMembers(Map<String, String> map) {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .unmatchRecord(map)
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
                .subscribe(new ApiCallback<BaseEntity<BaseEntity>>() {
                    @Override
                    public void onError(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<BaseEntity> entity) {
                        if (view == null){
                            return;
                        }
                        view.showTeamMembers(entity);
                    }
                });
    }

    /**
     * Sends the map to ApiService.submitUrgeRecord but reports to the same two view methods as
     * fetchTeamMembers. The view therefore cannot tell from the callback which of the two requests
     * answered.
     */
    public void fetchTeamRecords(Map<String, String> map) {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .submitUrgeRecord(map)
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
                .subscribe(new ApiCallback<BaseEntity<BaseEntity>>() {
                    @Override
                    public void onError(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<BaseEntity> entity) {
                        if (view == null){
                            return;
                        }
                        view.showTeamMembers(entity);
                    }
                });
    }

    /**
     * Sends the map to ApiService.exchangeTeamMate. Success and failure go to their own view
     * methods, showTeamDetail and showTeamDetailError.
     */
    public void fetchTeamDetail(Map<String, String> map) {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .exchangeTeamMate(map)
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
                .subscribe(new ApiCallback<BaseEntity<BaseEntity>>() {
                    @Override
                    public void onError(ApiError error) {
                        view.showTeamDetailError(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<BaseEntity> entity) {
                        if (view == null){
                            return;
                        }
                        view.showTeamDetail(entity);
                    }
                });
    }
}
