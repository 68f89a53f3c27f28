/*
 * Exposes the remote-control manager's live state string to UI observers. The LiveData is fetched
 * once, when the ViewModel is created, and reused for the ViewModel's whole lifetime.
 */
package com.evberex.car_control.tbox.model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import com.evberex.car_control.tbox.TBoxManager;

public class CarControlStatusViewModel extends ViewModel {

    private final LiveData<String> vehicleRealtimeLiveData;

    public CarControlStatusViewModel() {
        vehicleRealtimeLiveData = TBoxManager.getRemoteControlManager().getLiveState();
    }

    public LiveData<String> getVehicleRealtimeLiveData() {
        return vehicleRealtimeLiveData;
    }

}
