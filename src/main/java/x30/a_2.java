package x30;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The converter of the app's services: bodies are read and written as JSON with Gson.
 */
public class a_2 {
    public static Converter.Factory a() {
        return GsonConverterFactory.create();
    }
}
