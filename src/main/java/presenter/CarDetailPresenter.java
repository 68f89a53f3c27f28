package presenter;

import com.evberex.pickup.model.StrategyAndAfterSaleBean;

import api.ArticleApi;
import app.net.rx.ErrorObserver;
import io.reactivex.Single;
import listener.ShopListListener;

/**
 * A car's detail: its buying strategy and after-sale service, and the nearest shop selling it
 * from the position given by updateLocation (or in its city).
 */
public class CarDetailPresenter {

    private final ShopListListener view;
    private double lon = -1;
    private double lat = -1;
    private String cityCode;

    public CarDetailPresenter(ShopListListener view) {
        this.view = view;
    }

    public void updateLocation(double lon, double lat, String cityCode) {
        this.lon = lon;
        this.lat = lat;
        this.cityCode = cityCode;
    }

    /** Loads the car's nearest shop, then its strategy and after-sale info. */
    public void loadShops(String carId) {
        ArticleApi api = new ArticleApi();
        view.onRequestStart();
        api.getShopsByCar(carId, lon, lat, cityCode)
                .doOnSuccess(result -> view.onShopLoaded(result.data == null || result.data.records == null
                        || result.data.records.isEmpty() ? null : result.data.records.get(0)))
                .flatMap(shops -> Single.zip(api.getAfterSale(carId), api.getStrategy(carId),
                        (afterSale, strategy) -> new StrategyAndAfterSaleBean(afterSale.data, strategy.data)))
                .doOnSuccess(view::onStrategyLoaded)
                .doFinally(view::onComplete)
                .subscribe(ErrorObserver.getInstance());
    }
}
