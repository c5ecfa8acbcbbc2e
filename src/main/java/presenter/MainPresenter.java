package presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.MainView;
import mvp.RequestPresenter;

/**
 * The main screen's calls: the user's check after sign-in, the newest app version, and saving a new
 * nickname.
 */
public class MainPresenter extends RequestPresenter<MainView> {

    /** The client type the version call asks about (the Android app). */
    private static final int CLIENT_TYPE_ANDROID = 1;

    public MainPresenter(MainView view) {
        super(view);
    }

    public void checkUser() {
        request(ApiClient.getInstance().createService(ApiService.class).getUserInfo(),
                (view, entity) -> view.onCheckUser(entity.getData()),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    /** Asks for the newest version of the app; version is the one installed. */
    public void checkAppUpdate(String version) {
        request(ApiClient.getInstance().createService(ApiService.class).getClientVersion(CLIENT_TYPE_ANDROID),
                (view, info) -> view.onAppUpdateInfo(info),
                (view, e) -> {
                });
    }

    public void updateNickname(String token, String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", nickname);
        request(ApiClient.getInstance().createService(ApiService.class).updateUserInfo("nickname", params),
                (view, user) -> view.onUserInfoUpdated(user),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }
}
