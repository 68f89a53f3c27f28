package listener;

import java.util.List;

public interface ListListener {

    void onStart();

    void onComplete();

    void onListLoaded(List list);

}
