package presenter;

import java.util.List;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import listener.PageListener;

/** Loads the activity list a page at a time, with the way, time and type filters (null = off). */
public class ShopListPresenter {

    private static final int PAGE_SIZE = 10;

    private final PageListener listener;

    public ShopListPresenter(PageListener listener) {
        this.listener = listener;
    }

    public void loadPage(int page, String way, List<String> time, String areaLimit, String status, String style) {
        listener.onLoadStart();
        new ArticleApi().getActivities(page, PAGE_SIZE, way, time, areaLimit, status, style)
                .doOnSuccess(result -> listener.onPageLoaded(result.data.records, result.data.total))
                .doFinally(listener::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }
}
