/*
 * Adds an "Authorization: Bearer <token>" header from the stored access token to each request that
 * passes through this OkHttp interceptor, and passes the request on unchanged when no token is
 * stored.
 */
package interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.common.prefs.PreferencesHelper;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the signed-in user's access token (pref "access_token") as the Authorization header. */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = PreferencesHelper.getString("access_token", null);
        Request request = chain.request();
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any Authorization header the request already had rather than
            // adding a second one.
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
