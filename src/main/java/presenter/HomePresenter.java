package presenter;

import com.evberex.pickup.fragment.HomeFragment;

import api.ArticleApi;
import app.net.rx.ErrorObserver;

/**
 * Loads the home header: the search keywords and the marketing popup, and, for a signed-in user,
 * the messages behind the message dot.
 */
public class HomePresenter {

    private final HomeFragment view;

    public HomePresenter(HomeFragment view) {
        this.view = view;
    }

    public void loadData() {
        view.onLoadStart();
        new ArticleApi().getSearchKeys()
                .doOnSuccess(result -> view.onEntriesLoaded(result.data))
                .doFinally(view::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }

    public void loadPopup() {
        new ArticleApi().getPopup()
                .doOnSuccess(result -> view.onPopupLoaded(result.data))
                .subscribe(ErrorObserver.getInstance());
    }

    public void refreshUserInfo() {
        new ArticleApi().getMessages()
                .doOnSuccess(result -> view.onRecordsLoaded(result.data))
                .subscribe(ErrorObserver.getInstance());
    }
}
