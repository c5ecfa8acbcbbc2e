/*
 * Two uploads of the signed-in user's profile. A nickname is sent as a form with the token through
 * updateUserInfo, and an avatar is sent as multipart parts through uploadUserInfo. Each success
 * hands the returned user to the screen, and each answer first calls showError("").
 */
package presenters;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.ReviseNicknameView;
import mvp.RequestPresenter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Saves the signed-in user's nickname, or a new avatar picture (JPEG bytes), on the server.
 */
public class ReviseNicknamePresenter extends RequestPresenter<ReviseNicknameView> {

    public ReviseNicknamePresenter(ReviseNicknameView view) {
        super(view);
    }

    public void updateNickname(String token, String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", nickname);
        // showToast("") is paired with showError("") in both callbacks below, so the screen gets a
        // start and an end for the request.
        view.showToast("");
        request(ApiClient.getInstance().createService(ApiService.class).updateUserInfo("nickname", params),
                (view, user) -> {
                    view.showError("");
                    view.onUpdateNicknameSuccess(user);
                },
                (view, e) -> {
                    view.showError("");
                    view.showMessage(e.getServerMessage());
                });
    }

    public void updateAvatar(String token, byte[] jpeg) {
        Map<String, RequestBody> params = new HashMap<>();
        // The token goes as a text/plain part; a null token is sent as empty text.
        params.put("token", RequestBody.create(MediaType.parse("text/plain"), token == null ? "" : token));
        // The image goes in form field "file" under the name avatar.jpg with type image/jpeg; the
        // bytes are passed as given, with no check that they are JPEG.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg));
        request(ApiClient.getInstance().createService(ApiService.class).uploadUserInfo("avatar", params, file),
                (view, user) -> {
                    view.showError("");
                    view.onUpdateSuccess(user);
                },
                (view, e) -> {
                    view.showError("");
                    view.showToast4(e.getServerMessage());
                });
    }
}
