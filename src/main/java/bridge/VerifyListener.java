package bridge;

/**
 * Result of the slider captcha page: the ticket and the random string that the send-code request
 * carries as captchaId and captchaData.
 */
public interface VerifyListener {
    void onResult(String ticket, String rand);
}
