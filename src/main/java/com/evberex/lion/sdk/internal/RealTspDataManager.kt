/*
 * Routes each vehicle-data request to one of three injected TSP clients. Verification-code
 * creation goes to the DTSP client, a fixed set of account and binding requests goes to NTSP, and
 * any STSPDataRequest goes to STSP. Every other request is routed by a platform code stored in
 * MMKV for its VIN, falling back to a brand-dependent default. The callback is passed unchanged to
 * whichever client is chosen.
 */
package com.evberex.lion.sdk.internal

import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.digital.core.tsp.TSPDataRequest
import com.evberex.lion.sdk.SdkTspClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber

internal class RealTspDataManager(private val appBrand: String) : SdkTspClient, KoinComponent {

    private val tag: String by lazy {
        "RealTSPDataManager"
    }

    // NTSP 客户端
    private val ntspClient: TSPDataClient by inject(named("ntsp_data_client"))

    // DTSP 客户端
    private val dtspClient: TSPDataClient by inject(named("dtsp_data_client"))

    // STSP 客户端
    private val stspClient: TSPDataClient by inject(named("stsp_data_client"))

    @Suppress("ComplexCondition")
    override fun requestVehicleData(
        dataRequest: TSPDataRequest,
        callback: OnResultCallback<String?>
    ) {
        // 如果是创建验证码，由DTSP处理
        if (dataRequest is NTSPDataRequest.CreateVerificationCode) {
            dtspClient.requestVehicleData(dataRequest, callback)
            return
        }
        // These request types go to NTSP whatever platform is stored for their VIN.
        if (dataRequest is NTSPDataRequest.UserVehicleList ||
            dataRequest is NTSPDataRequest.BindList ||
            dataRequest is NTSPDataRequest.VehicleDetail ||
            dataRequest is NTSPDataRequest.QRCodeCheck ||
            dataRequest is NTSPDataRequest.QRCodeLogin ||
            dataRequest is NTSPDataRequest.KaiYiBindData ||
            dataRequest is NTSPDataRequest.QueryRealNameOutcome ||
            dataRequest is NTSPDataRequest.CancelVehicleControl ||
            dataRequest is NTSPDataRequest.CancelVehicleAuthorization
        ) {
            ntspClient.requestVehicleData(dataRequest, callback)
            return
        }
        if (dataRequest is STSPDataRequest) {
            stspClient.requestVehicleData(dataRequest, callback)
            return
        }
        // Requests that are not NTSPDataRequest, or NTSP requests with a null vin, use the
        // globally selected VIN.
        val vin =
            (dataRequest as? NTSPDataRequest)?.vin ?: SdkCoreConfig.currentVin
        Timber.tag(tag).d("requestVehicleData[vin] : $vin")
        // The chery and exceed-star brands default to DTSP (1), and any other brand defaults to
        // NTSP (0).
        val defaultTsp = when (appBrand) {
            "chery" -> 1//DTSP
            "exceed-star" -> 1//DTSP
            else -> 0//NTSP
        }
        // The VIN itself is the MMKV key; for example, brand "chery" with no stored entry yields 1
        // and routes to DTSP.
        val platform = SdkCoreConfig.mmkv.decodeInt(vin, defaultTsp)
        Timber.tag(tag).d("requestVehicleData[platform] : $platform")
        // An unknown code only logs an error, so the callback is never invoked and the caller gets
        // no result.
        when (platform) {
            0 -> ntspClient.requestVehicleData(dataRequest, callback)
            1 -> dtspClient.requestVehicleData(dataRequest, callback)
            2 -> stspClient.requestVehicleData(dataRequest, callback)
            else -> Timber.tag(tag).e(IllegalArgumentException("当前vin未映射到TSP"))
        }
    }
}
