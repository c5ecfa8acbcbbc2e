package v30;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's service factory: a built Retrofit. b creates the proxy of a service interface.
 */
public class a0_2 {
    public final Retrofit retrofit;

    public a0_2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Builder: g sets the client, a adds a call adapter, b adds a converter, c sets the base URL,
     * e builds.
     */
    public static class b_2 {
        public final Retrofit.Builder builder = new Retrofit.Builder();

        public b_2 g(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public b_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public b_2 b(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public b_2 c(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public a0_2 e() {
            return new a0_2(builder.build());
        }
    }
}
