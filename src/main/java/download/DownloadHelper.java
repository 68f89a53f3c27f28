/*
 * Downloads a URL into a file with OkHttp, emitting a progress model after each chunk is written
 * and a final model marked finished. download builds a cold Observable, so nothing is fetched
 * until it is subscribed, and each subscription runs the request on the RxJava IO scheduler. One
 * shared instance and client serve all callers, and getDownloadPath gives a path under the app's
 * cache directory to pass as the target.
 */
package download;

import com.evberex.common.version.model.FileDownloadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import appcontext.AppContext;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over HTTP into a local path, on an IO thread, telling its progress as it goes;
 * the stream completes once the whole file is written.
 */
public final class DownloadHelper {
    private static final DownloadHelper INSTANCE = new DownloadHelper();
    private final OkHttpClient client = new OkHttpClient();

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    /** A path in the app's cache for a download named name. */
    public String getDownloadPath(String name) {
        return new File(AppContext.getInstance().getContext().getCacheDir(), name).getAbsolutePath();
    }

    public Observable<FileDownloadModel> download(String url, String path) {
        return Observable.<FileDownloadModel>create(emitter -> {
            // The response is closed on every exit by try-with-resources, and an IOException
            // thrown inside reaches the subscriber as onError through Observable.create.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null) {
                    // Creates missing parent folders so that FileOutputStream can open the path;
                    // an existing file at the path is overwritten.
                    dir.mkdirs();
                }
                FileDownloadModel model = new FileDownloadModel();
                model.totalSize = body.contentLength();
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // Disposal stops the loop early and leaves a partly written file.
                    while ((n = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                        out.write(buffer, 0, n);
                        model.currentSize += n;
                        // contentLength is -1 when the server sends no length, so percent stays 0
                        // until the final event; with a length, 4096 of 16384 bytes gives 0.25.
                        // The same model object is emitted every time and changed afterwards, so a
                        // subscriber that keeps it sees the later values.
                        model.percent = model.totalSize > 0 ? (float) model.currentSize / model.totalSize : 0f;
                        emitter.onNext(model);
                    }
                }
                model.isFinish = true;
                model.percent = 1f;
                emitter.onNext(model);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
