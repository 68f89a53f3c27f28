package calladapter;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The call adapter of the app's Retrofit clients: calls return RxJava 2 types. */
public class CallAdapters {

    public static CallAdapter.Factory create() {
        return RxJava2CallAdapterFactory.create();
    }
}
