package ye;

import java.util.Map;

import mvp.BasePresenter3;

/**
 * Password sign-in: headers say how, params carry the mobile and the encrypted password.
 */
public interface SignInPresenter extends BasePresenter3 {

    void signIn(Map<String, String> headers, Map<String, String> params);
}
