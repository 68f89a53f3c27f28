/*
 * Callbacks for a shop request: start, end, strategy and after-sale data, and a shop record.
 */
package listener;

import com.evberex.pickup.model.PickupShopListBeanRecordsBean;
import com.evberex.pickup.model.StrategyAndAfterSaleBean;

public interface ShopListListener {

    void onRequestStart();

    void onComplete();

    void onStrategyLoaded(StrategyAndAfterSaleBean bean);

    void onShopLoaded(PickupShopListBeanRecordsBean bean);
}
