/*
 * Callbacks for a paged list: start, end, then items with a total count.
 */
package listener;

import java.util.List;

/**
 * @description：列表页面监听
 */
public interface PageListener {

    void onLoadStart();

    void onComplete();

    void onPageLoaded(List list, int total);

}
