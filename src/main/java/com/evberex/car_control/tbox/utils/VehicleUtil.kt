package com.evberex.car_control.tbox.utils

import com.evberex.car_control.tbox.TBoxManager
import com.evberex.car_control.tbox.model.VehicleDetailModel
import com.evberex.pickup.R
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The current vehicle's detail and the car image the car-control screens show for it.
 */
object VehicleUtil {

    enum class VehicleImgType { MAIN }

    /** Hands the current vehicle's detail to [callback]; a failed request calls nothing. */
    fun requestDetailModel(callback: (Any?) -> Unit) {
        TBoxManager.getInstance().getDefaultVehicleDetail { answer ->
            val json = Gson().fromJson(answer as String, JsonObject::class.java)
            if (json != null && json.has("result")) {
                callback(Gson().fromJson(json.get("result"), VehicleDetailModel::class.java))
            }
        }
    }

    /** The car image of the model with this inside code; every model shows the default car here. */
    fun getImageResId(type: VehicleImgType, insideCode: String?): Int = R.mipmap.bg_default_pickup
}
