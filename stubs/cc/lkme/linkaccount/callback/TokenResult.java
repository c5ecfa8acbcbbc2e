// Stand-in for the LinkedME one-key sign-in SDK's TokenResult (not served by a registry).
package cc.lkme.linkaccount.callback;

/** What the carrier returns for a number: operator code, masked mobile and tokens. */
public class TokenResult {

    private String operatorType;
    private String mobile;
    private String accessToken;
    private String gwAuth;

    public String getOperatorType() {
        return operatorType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getGwAuth() {
        return gwAuth;
    }
}
