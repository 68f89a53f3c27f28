/*
 * Callbacks for a plain list load: start, end and the loaded items.
 */
package listener;

import java.util.List;

public interface ListListener {

    void onLoadStart();

    void onComplete();

    void onListLoaded(List list);

}
