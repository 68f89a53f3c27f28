/*
 * Callbacks for a creation screen: load start and end, a page of items with a total, and a created
 * record.
 */
package listener;

import com.evberex.pickup.model.CreateBean;

import java.util.List;

public interface CreateListener {

    void onLoadStart();

    void onComplete();

    void onListLoaded(List list, int total);

    void onCreated(CreateBean createBean);

}
