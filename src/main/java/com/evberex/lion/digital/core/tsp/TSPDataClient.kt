/*
 * Requests vehicle data through callbacks; both default bodies are empty and never invoke the
 * callback.
 */
package com.evberex.lion.digital.core.tsp

import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.data.model.DataResult

/**
 * TSP 数据请求客户端：请求车辆状态数据。
 */
interface TSPDataClient {

    /**
     * Delivers a nullable String instead of a DataResult.
     */
    @Deprecated("")
    fun requestVehicleData(
        dataRequest: TSPDataRequest,
        callback: OnResultCallback<String?>
    ){}

    fun requestVehicleDataInfo(
        dataRequest: TSPDataRequest,
        callback: OnResultCallback<DataResult>
    ){}
}
