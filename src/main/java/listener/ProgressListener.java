package listener;

import com.evberex.pickup.model.TackProgressEntity;

import java.util.List;

public interface ProgressListener {
    void onStart();

    void onComplete();

    void onProgressLoaded(TackProgressEntity tackProgressEntity);

    void onItemsLoaded(List itemModels);
}
