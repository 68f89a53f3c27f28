/*
 * Callbacks for progress loading: start, end, one progress entity and its item list.
 */
package listener;

import com.evberex.pickup.model.TackProgressEntity;

import java.util.List;

public interface ProgressListener {
    void onLoadStart();

    void onComplete();

    void onProgressLoaded(TackProgressEntity tackProgressEntity);

    void onItemsLoaded(List itemModels);
}
