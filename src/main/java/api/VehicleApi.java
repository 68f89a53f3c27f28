package api;

import com.evberex.car_control.tbox.model.CmsCarInfoBean;
import com.evberex.car_control.tbox.model.ControlBaseEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * The app backend's vehicle calls, with only the member TBoxManager calls. The CMS car list is a
 * backend route that is not in this build yet (car control, issue 8, over the backend's
 * api.ApiService): until then the call fails, and TBoxManager takes its error path.
 */
public class VehicleApi {

    public Single<ControlBaseEntity<List<CmsCarInfoBean>>> getCarInfoList() {
        return Single.error(new UnsupportedOperationException("CMS car list: no backend route in this build"));
    }
}
