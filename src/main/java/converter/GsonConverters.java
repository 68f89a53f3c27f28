package converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/** The JSON converter of the app's Retrofit clients. */
public class GsonConverters {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
