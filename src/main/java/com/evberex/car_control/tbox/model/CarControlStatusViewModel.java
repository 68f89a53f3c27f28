package com.evberex.car_control.tbox.model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;

import com.evberex.car_control.tbox.TBoxManager;

public class CarControlStatusViewModel extends ViewModel {

    private final q_2 vehicleRealtimeLiveData;

    public CarControlStatusViewModel() {
        vehicleRealtimeLiveData = TBoxManager.getRemoteControlManager().getVehicleRealtimeLiveData();
    }

    public q_2 getVehicleRealtimeLiveData() {
        return vehicleRealtimeLiveData;
    }

}
