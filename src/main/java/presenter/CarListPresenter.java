/*
 * Requests the vehicles for sale and hands the list to the ListListener. It calls onLoadStart
 * before the request and onComplete when the request ends either way, and errors go to the shared
 * ErrorObserver.
 */
package presenter;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import listener.ListListener;

/** The buy-car list: the vehicles for sale. */
public class CarListPresenter {

    private final ListListener view;

    public CarListPresenter(ListListener view) {
        this.view = view;
    }

    public void loadVehicles() {
        view.onLoadStart();
        new ArticleApi().getVehiclesForSale()
                .doOnSuccess(result -> view.onListLoaded(result.data))
                .doFinally(view::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }
}
