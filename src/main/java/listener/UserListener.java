/*
 * Callbacks for user data: load start and end, record and entry lists, user detail and user
 * points.
 */
package listener;

import com.evberex.pickup.model.UserDetailBean;
import com.evberex.pickup.model.UserPointBean;

import java.util.List;

public interface UserListener {

    void onLoadStart();

    void onComplete();

    void onRecordsLoaded(List records);

    void onEntriesLoaded(List entries);

    void onDetailLoaded(UserDetailBean userDetailBean);

    void onPointsLoaded(UserPointBean userPointBean);
}
