package api;

import com.evberex.car_control.tbox.model.CmsCarInfoBean;
import com.evberex.car_control.tbox.model.ControlBaseEntity;
import com.evberex.car_control.tbox.model.reqest.MsgRequest;
import com.evberex.car_control.tbox.model.reqest.PwdCheckRequest;
import com.evberex.car_control.tbox.model.reqest.UpdatePwdRequest;
import com.evberex.pickup.http.common.ApiClient;

import java.util.List;

import io.reactivex.Single;

/**
 * The app backend's vehicle calls (api.ApiService): the CMS car list, the SMS code and the control
 * PIN's check and reset. Callers choose the threads.
 */
public class VehicleApi {

    private final ApiService service = ApiClient.getInstance().getApiService();

    public Single<ControlBaseEntity<List<CmsCarInfoBean>>> getCarInfoList() {
        return service.getCarInfoList();
    }

    public Single<ControlBaseEntity<Object>> sendMsg(MsgRequest request) {
        return service.sendMsg(request);
    }

    public Single<ControlBaseEntity<Object>> checkPwd(PwdCheckRequest request) {
        return service.checkPwd(request);
    }

    public Single<ControlBaseEntity<Object>> updatePwd(UpdatePwdRequest request) {
        return service.updatePwd(request);
    }
}
