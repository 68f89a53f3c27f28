/*
 * Loads community articles for a CreateListener. The first load zips the "community" ads with
 * article page 1 into one CreateBean, and loadArticles fetches later pages. Both pass COMMUNITY as
 * the article filter and reuse HomeLoader's page size.
 */
package presenter;

import com.evberex.pickup.model.CreateBean;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import io.reactivex.Single;
import listener.CreateListener;

/**
 * Loads the community feed (the home tab's third page): its ads with the first page of community
 * posts (postFrom 1), then later pages.
 */
public class TirePressureFragment {

    /**
     * Integer rather than int because getArticles takes a nullable filter, which HomeLoader leaves
     * null.
     */
    private static final Integer COMMUNITY = 1;

    private final CreateListener listener;

    public TirePressureFragment(CreateListener listener) {
        this.listener = listener;
    }

    public void loadCreateInfo() {
        listener.onLoadStart();
        ArticleApi api = new ArticleApi();
        // If either request fails, onCreated is skipped and onComplete still runs.
        Single.zip(api.getAdvertisements("community"), api.getArticles(1, HomeLoader.PAGE_SIZE, COMMUNITY),
                        (ads, articles) -> new CreateBean(ads.data, articles.data.records))
                .doOnSuccess(listener::onCreated)
                .doFinally(listener::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }

    /**
     * Unlike the first load, later pages send no onLoadStart or onComplete.
     */
    public void loadArticles(int page) {
        new ArticleApi().getArticles(page, HomeLoader.PAGE_SIZE, COMMUNITY)
                .doOnSuccess(result -> listener.onListLoaded(result.data.records, result.data.total))
                .subscribe(ErrorObserver.getInstance());
    }
}
