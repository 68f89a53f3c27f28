package interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.common.prefs.PreferencesHelper;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the parameters every call carries: the signed-in user's id (pref "user_id") as query "userId". */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userId = PreferencesHelper.getString("user_id", null);
        if (TextUtils.isEmpty(userId)) {
            return chain.proceed(chain.request());
        }
        HttpUrl url = chain.request().url().newBuilder().setQueryParameter("userId", userId).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
