package mvp;

import com.evberex.common.views.ResultCallback;
import com.evberex.pickup.model.CarDetailBean;

import java.util.List;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import listener.ProgressListener;

/**
 * The service tab's data: the shops near a position (or of a city), and, for a signed-in user, the
 * repair order in progress and the bound cars.
 */
public class ServicePresenter {

    private final ProgressListener view;

    public ServicePresenter(ProgressListener view) {
        this.view = view;
    }

    public void loadNearbyShops(double lon, double lat, String cityCode) {
        view.onLoadStart();
        new ArticleApi().getNearbyShops(lon, lat, cityCode)
                .doOnSuccess(result -> view.onItemsLoaded(result.data == null ? null : result.data.records))
                .doFinally(view::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }

    public void fetchCarList(ResultCallback<List<CarDetailBean>> callback) {
        new ArticleApi().getCarList()
                .doOnSuccess(result -> callback.callBack(result.data))
                .subscribe(ErrorObserver.getInstance());
    }

    public void refresh() {
        new ArticleApi().getRepairProgress()
                .doOnSuccess(result -> view.onProgressLoaded(result.data))
                .subscribe(ErrorObserver.getInstance());
    }
}
