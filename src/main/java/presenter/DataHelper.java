/*
 * Fetches the user's detail, messages and points for a UserListener. Each request is independent
 * and is subscribed to the shared ErrorObserver, which receives its errors.
 */
package presenter;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import listener.UserListener;

/** The mine tab's data for the signed-in user: details, messages (the dot) and points. */
public class DataHelper {

    private final UserListener view;

    public DataHelper(UserListener view) {
        this.view = view;
    }

    /**
     * Only the detail load signals onLoadStart and onComplete, so the loading state follows this
     * request alone.
     */
    public void loadUserDetail() {
        view.onLoadStart();
        new ArticleApi().getUserDetail()
                .doOnSuccess(result -> view.onDetailLoaded(result.data))
                .doFinally(view::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }

    /**
     * Messages and points call back only on success; on failure the listener hears nothing.
     */
    public void loadMessageList() {
        new ArticleApi().getMessages()
                .doOnSuccess(result -> view.onRecordsLoaded(result.data))
                .subscribe(ErrorObserver.getInstance());
    }

    public void loadUserPoints() {
        new ArticleApi().getUserPoints()
                .doOnSuccess(result -> view.onPointsLoaded(result.data))
                .subscribe(ErrorObserver.getInstance());
    }
}
