/*
 * Carries an API failure as a checked exception: an error code, a fallback message, and optionally
 * the raw response body from which the server's own "message" field can be read. Both constructors
 * call handleErrorCode when AppConfig reports a logged-in user, so constructing one with code
 * "100000" logs the user out as a side effect. getMessage and toString prefer the fallback message
 * over the superclass's message.
 */
package app.error;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import bus.MessageBus;

import app.pickmedia.AppConfig;

import event.EventMessage;

import okhttp3.ResponseBody;

import app.util.UserSession;

import ga.UserManager;

public class ApiException extends Exception {
    public String code;
    public ResponseBody responseBody;
    public String defaultMessage;
    public String errorDetail;
    /**
     * Only handleErrorCode reads this; the first constructor leaves it false.
     */
    public boolean notifyUser = false;

    public ApiException(String code, String message, ResponseBody responseBody) {
        super(message);
        this.code = code;
        this.defaultMessage=message;
        this.responseBody = responseBody;
        // Runs after every field is set, because handleErrorCode switches on code and reads
        // notifyUser.
        if (AppConfig.isLoggedIn()){
            handleErrorCode();
        }
    }

    public ApiException(boolean notifyUser, String code, String defaultMessage) {
        super();
        this.notifyUser = notifyUser;
        this.code = code;
        this.defaultMessage = defaultMessage;
        if (AppConfig.isLoggedIn()){
            handleErrorCode();
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns defaultMessage when there is no body, or when the body's JSON has no non-empty
     * "message". If reading or parsing throws, it returns defaultMessage, or a fixed text when
     * that is null. For a body {"message":"expired"} it returns "expired".
     */
    public String getServerMessage() {
        try {
            if (responseBody == null) return defaultMessage;

            String json = responseBody.string();

            Gson gson = new Gson();

            JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

            JsonElement jsonElement = jsonObject.get("message");

            if (jsonElement == null || TextUtils.isEmpty(jsonElement.getAsString())) {
               return defaultMessage;
            }
            return jsonElement.getAsString();
        } catch(Exception e) {
            e.printStackTrace();
           return defaultMessage == null ?  "未知异常" : defaultMessage;
        }
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    /**
     * Only code "100000" acts. UserSession is logged out when the user is logged in or notifyUser
     * is set, and event 17 goes out on MessageBus only when notifyUser is set. UserManager is
     * logged out in every "100000" case.
     */
    public final void handleErrorCode(){
        switch (code) {
            case "100000":
                if (AppConfig.isLoggedIn() || notifyUser){
                    UserSession.logout(true);
                }
                if (notifyUser){
                    MessageBus.getDefault().post(new EventMessage<>(17));
                }
                // The session the app signed in with; a screen that took event 17 has signed it out already.
                UserManager.INSTANCE.logout();
                break;
            default:
                break;
        }
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    @Nullable
    @Override
    public String getMessage() {
        // The second constructor calls super() with no message, so defaultMessage is the only
        // message source there.
        if (defaultMessage == null){
            return super.getMessage();
        }
        return defaultMessage;
    }

    @NonNull
    @Override
    public String toString() {
        if (defaultMessage == null){
            return super.toString();
        }
        return defaultMessage;
    }
}
