package app.http.error;

import app.error.ApiException;

/**
 * A failed call as ApiCallback hands it on: the server's code (or "0" for a network or parsing
 * failure), the message, and the text to show (the server's message when it sent one).
 */
public class ApiError extends Exception {
    public final String code;
    public final String displayMessage;

    public ApiError(String code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiError(ApiException e) {
        this(e.getCode(), e.getMessage(), e.getServerMessage());
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
