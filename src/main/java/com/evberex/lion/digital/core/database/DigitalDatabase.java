/*
 * Room-backed database class whose abstract accessors each hand out one DAO, such as
 * BFGVehicleDao, whose implementation runs its statements against the RoomDatabase it is given.
 * The DAOs cover digital keys, authorizations, vehicles, shared links, protocol data, vehicle
 * signals and BLE calibration.
 */
package com.evberex.lion.digital.core.database;

import androidx.room.RoomDatabase;

import com.evberex.lion.digital.core.database.dao.BFGVehicleDao;
import com.evberex.lion.digital.core.database.dao.BleCalibrationDao;
import com.evberex.lion.digital.core.database.dao.BleLevelCalibrationDao;
import com.evberex.lion.digital.core.database.dao.CarKeySharedLinkDao;
import com.evberex.lion.digital.core.database.dao.DigitalAuthorizationDao;
import com.evberex.lion.digital.core.database.dao.DigitalKeyDao;
import com.evberex.lion.digital.core.database.dao.LionDKProtocolDao;
import com.evberex.lion.digital.core.database.dao.VehicleDao;
import com.evberex.lion.digital.core.database.dao.VehicleSignalDao;

public abstract class DigitalDatabase extends RoomDatabase {

    public abstract DigitalKeyDao digitalKeyDao();


    public abstract DigitalAuthorizationDao digitalAuthorizationDao();


    public abstract BFGVehicleDao bfgVehicleDao();


    public abstract CarKeySharedLinkDao carKeySharedLinkDao();


    public abstract LionDKProtocolDao lionDKProtocolDao();


    public abstract VehicleSignalDao vehicleSignalDao();

    public abstract VehicleDao vehicleDao();

    /**
     * BleCalibrationDao reads ble_calibration by id or vin; level calibration has its own DAO
     * below.
     */
    public abstract BleCalibrationDao bleCalibrationDao();

    public abstract BleLevelCalibrationDao bleLevelCalibrationDao();
}
