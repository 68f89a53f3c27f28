/*
 * Fetches home feed data through ArticleApi for a HomeListener. The first load zips the "home"
 * ads, the hot topics and article page 1 into one HomeInfoBean, so the listener gets all three or
 * none. loadArticles fetches a later page with the same page size, and loadDrawInfo is a separate
 * request; errors go to the shared ErrorObserver.
 */
package presenter;

import com.evberex.pickup.model.HomeInfoBean;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import io.reactivex.Single;
import listener.HomeListener;

/**
 * Loads the news feed: ads, hot topics and the first page of articles together, later pages of
 * articles, and the signed-in user's draw reminder.
 */
public class HomeLoader {

    /**
     * Package-visible, so that TirePressureFragment pages community posts with the same size.
     */
    static final int PAGE_SIZE = 10;

    private final HomeListener listener;

    public HomeLoader(HomeListener listener) {
        this.listener = listener;
    }

    public void loadHomeInfo() {
        listener.onLoadStart();
        ArticleApi api = new ArticleApi();
        // zip waits for all three requests; if any of them fails, onHomeLoaded is skipped while
        // onComplete still runs through doFinally.
        Single.zip(api.getAdvertisements("home"), api.getHotTopics(), api.getArticles(1, PAGE_SIZE, null),
                        (ads, topics, articles) -> new HomeInfoBean(topics.data, ads.data, articles.data.records))
                .doOnSuccess(listener::onHomeLoaded)
                .doFinally(listener::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }

    /**
     * Pages start at 1, as in loadHomeInfo, and the listener also receives the server's total
     * alongside the page's records.
     */
    public void loadArticles(int page) {
        new ArticleApi().getArticles(page, PAGE_SIZE, null)
                .doOnSuccess(result -> listener.onListLoaded(result.data.records, result.data.total))
                .subscribe(ErrorObserver.getInstance());
    }

    public void loadDrawInfo() {
        new ArticleApi().getDrawInfo()
                .doOnSuccess(result -> listener.onDrawLoaded(result.data))
                .subscribe(ErrorObserver.getInstance());
    }
}
