/*
 * Callbacks for a home screen: load start and end, a list with a total, draw data and home info.
 */
package listener;

import com.evberex.pickup.model.DrawModel;
import com.evberex.pickup.model.HomeInfoBean;

import java.util.List;

public interface HomeListener {
    void onLoadStart();

    void onComplete();

    void onListLoaded(List list, int total);

    void onDrawLoaded(DrawModel drawModel);

    void onHomeLoaded(HomeInfoBean bean);
}
