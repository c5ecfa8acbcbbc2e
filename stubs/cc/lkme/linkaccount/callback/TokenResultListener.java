// Stand-in for the LinkedME one-key sign-in SDK's TokenResultListener (not served by a registry).
package cc.lkme.linkaccount.callback;

public interface TokenResultListener {
    void onSuccess(int resultType, TokenResult tokenResult, String originResult);

    void onFailed(int resultType, String info);
}
