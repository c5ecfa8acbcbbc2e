package app.mock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Mock mode (ApiUrls.setMockEnabled): the app keeps no canned answers, so requests go on unchanged
 * to the base URL in force, which in runs and tests is the replacement server.
 */
public class MockInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
