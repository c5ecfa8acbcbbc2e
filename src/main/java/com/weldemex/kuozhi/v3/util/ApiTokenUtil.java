package com.weldemex.kuozhi.v3.util;

import android.content.Context;

import ga.UserManager;

/**
 * The signed-in user's API token, or "" when nobody is signed in.
 */
public class ApiTokenUtil {

    public static String getTokenString(Context context) {
        String token = UserManager.INSTANCE.getToken();
        return token == null ? "" : token;
    }
}
