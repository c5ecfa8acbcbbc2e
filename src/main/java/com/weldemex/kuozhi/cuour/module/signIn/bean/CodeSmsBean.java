package com.weldemex.kuozhi.cuour.module.signIn.bean;

/**
 * Answer to a request for an SMS code: the token that the sign-in or check request sends back
 * with the code.
 */
public class CodeSmsBean {
    private String smsToken;

    public String getSmsToken() {
        return smsToken;
    }
}
