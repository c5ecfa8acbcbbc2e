/*
 * Creates LearnCircleApi through ApiClient.getInstance and runs its calls against the test server,
 * reading each result synchronously with blockingFirst or blockingSubscribe. The user saved in
 * UserManager decides which token goes with a call. With token-user-1 the envelope carries code 0
 * and data. With a null token the call is refused, and the refusal must reach
 * CommonSubscriber.onErrorResult as an ApiException holding the server's code and message.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import app.api.BcClass;
import app.api.LearnCircleApi;
import app.api.UnreadMsgCount;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import ga.UserManager;

/**
 * The app's Retrofit services, built by ApiClient, against the replacement server that the
 * server setting points every base URL at.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ApiClientTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * A user with only the token set; passing null gives a saved user that has no token.
     */
    private static UserBean user(String token) {
        UserBean user = new UserBean();
        user.setToken(token);
        return user;
    }

    @Test
    public void aServiceCallReadsTheSeedThroughTheEnvelope() {
        // blockingFirst waits on the test thread for the first emission, so no looper pumping is
        // needed before the assertions.
        BaseEntity<List<BcClass>> answer = ApiClient.getInstance().createService(LearnCircleApi.class)
                .getMyClassrooms().blockingFirst();

        // Code 0 in the envelope, with the two seeded classrooms as data.
        assertEquals(0, answer.getCode());
        assertEquals(2, answer.getData().size());
    }

    @Test
    public void theSignedInUsersTokenGoesWithTheCall() {
        // Saved before the service is created, so the call below goes out with token-user-1.
        UserManager.INSTANCE.saveUser(user("token-user-1"));

        BaseEntity<UnreadMsgCount> answer = ApiClient.getInstance().createService(LearnCircleApi.class)
                .getUnReadCount().blockingFirst();

        assertEquals(0, answer.getCode());
        assertNotNull(answer.getData());
    }

    @Test
    public void aRefusedCallEndsInOnErrorResultWithTheServersCode() {
        UserManager.INSTANCE.saveUser(user(null));
        // One-element arrays let the anonymous subscriber store its result where the test can read
        // it after blockingSubscribe returns.
        final ApiException[] error = new ApiException[1];
        final Object[] success = new Object[1];

        ApiClient.getInstance().createService(LearnCircleApi.class).getUnReadCount()
                .blockingSubscribe(new CommonSubscriber<BaseEntity<UnreadMsgCount>>() {
                    @Override
                    public void onSuccess(BaseEntity<UnreadMsgCount> entity) {
                        success[0] = entity;
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        error[0] = e;
                    }
                });

        // A refused call must not reach onSuccess.
        assertNull(success[0]);
        // The code comes back as the string "100000", and the message is the server's own text.
        assertEquals("100000", error[0].getCode());
        assertEquals("请先登录", error[0].getMessage());
    }
}
