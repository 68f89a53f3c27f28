/*
 * Turns each supported TSP request object into a RequestInfo that holds an endpoint URL, a numeric
 * token value, a JSON body and, for one request, extra headers, and returns it wrapped in a
 * Result. map reads the current user id and VIN from SdkCoreConfig once per call. A single when
 * then picks a branch by the request's runtime type. Each branch builds its URL from one of the
 * prefixes passed to the constructor, or from a bare path, and fills the body from the request's
 * own fields. Where a request field is null, most branches fall back to the shared user id, VIN,
 * brand or series code. Any request type without a branch, and any exception thrown while
 * building, ends up as a failed Result instead of escaping to the caller.
 */
package com.evberex.lion.stsp.mapper

import android.content.Context
import android.os.Build
import com.evberex.lion.digital.core.SuspendMapper
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPDataRequest
import com.evberex.lion.stsp.data.model.RequestInfo
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Holds only values fixed at construction, so one instance can map many requests and keeps nothing
 * between calls. moduleBtKey, moduleVehicle and moduleLog are pasted directly in front of the
 * endpoint paths with no separator added or checked, so each must already end the way the paths
 * expect. For QR requests, uaaUrl and moduleUaa are joined in that order. brand, seriesCode and
 * seriesCodeList are used only as fallbacks when a request leaves its own brand or series fields
 * null.
 */
class TspRequestMapper(
    private val androidContext: Context,
    private val brand: String,
    private val seriesCode: String,
    private val seriesCodeList: Array<String>,
    private val moduleVehicle: String,
    private val moduleBtKey: String,
    private val moduleUaa: String,
    private val moduleLog: String,
    private val uaaUrl: String,
) : SuspendMapper<TSPDataRequest, Result<RequestInfo>> {

    /**
     * The work is a pure lookup and JSON build with no network call, but it is suspend because the
     * SuspendMapper interface requires it. The body in each RequestInfo is a kotlinx JsonObject
     * whose keys keep the order in which the put calls run.
     */
    override suspend fun map(input: TSPDataRequest): Result<RequestInfo> {
        // runCatching turns any Throwable thrown inside the block into Result.failure. That covers
        // the IllegalArgumentException from the fallback branch and any failure while reading
        // SdkCoreConfig or building JSON. Callers must check the Result rather than wrap the call
        // in try/catch.
        return runCatching {
            // Both config values are read on every call, before the branch is chosen, even for
            // branches that ignore them. A request built after the current vehicle or user changes
            // therefore picks up the new values. Any branch that writes `input.vin ?: vin` sends
            // the request's own VIN when one is set and otherwise falls back to this current VIN.
            val (userId, vin) = Pair(SdkCoreConfig.tspUserId, SdkCoreConfig.currentVin)
            // Because an else branch exists, adding a new TSPDataRequest subtype without a
            // matching branch still compiles. At runtime such a request goes to the else branch,
            // which throws an IllegalArgumentException whose message includes the request's
            // toString. runCatching then turns that into a failed Result. Branches are tried top
            // to bottom, so a subtype that matched two is checks would always take the first.
            when (input) {
                is STSPDataRequest.Login -> {
                    // Login, SendPhoneMsg and TokenAuth are the only branches that use token value
                    // 1. The first two go to the moduleBtKey prefix.
                    RequestInfo(
                        url = "$moduleBtKey/v1/btUser/login",
                        token = 1,
                        data = buildJsonObject {
                            // A null phoneSn is sent as an empty string, so the key is always
                            // present with a string value.
                            put("phoneSn", input.phoneSn ?: "")
                            // The kotlinx put overloads for String?, Number? and Boolean? write
                            // JsonNull when given null. Fields put directly like these therefore
                            // keep their key even when empty, unlike fields wrapped in `?.let`,
                            // which are dropped entirely.
                            put("deviceToken", input.deviceToken)
                            put("phone", input.phone)
                            put("passWord", input.passWord)
                        },
                    )
                }

                is STSPDataRequest.SendPhoneMsg -> {
                    // Takes no data from the request beyond its type. Both body values come from
                    // the config snapshot, so the current VIN cannot be overridden here.
                    RequestInfo(
                        url = "$moduleBtKey/v1/message/sendMsg",
                        token = 1,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", vin)
                        },
                    )
                }

                is STSPDataRequest.TokenAuth -> {
                    // Uses token value 1 like the other authentication calls, but goes to the
                    // moduleVehicle prefix rather than moduleBtKey.
                    RequestInfo(
                        url = "$moduleVehicle/v1/appKey/sdkAuth",
                        token = 1,
                        data = buildJsonObject {
                            // An explicit userId on the request takes priority. Only when it is
                            // null does the stored TSP user id from SdkCoreConfig get sent.
                            put("userId", input.userId ?: userId)
                            put("phoneSn", input.phoneSn ?: "")
                            put("osType", "ANDROID")
                            // SDK_INT is an Int, so this sends the API level as a string. For
                            // example, a device on API 33 sends "33" rather than the number 33.
                            put("osVersion", "${Build.VERSION.SDK_INT}")
                            // Like phoneSn, a missing device token becomes an empty string rather
                            // than JSON null.
                            put("deviceToken", input.deviceToken ?: "")
                        },
                        headers = buildMap {
                            // Copies the property into a local val so the blank check below can
                            // smart-cast it to a non-null String.
                            val token = input.token
                            // A null, empty or whitespace-only token adds no header, leaving the
                            // map empty. Only a token with visible characters is sent as
                            // Access_token.
                            if (!token.isNullOrBlank()) {
                                put("Access_token", token)
                            }
                        },
                    )
                }

                is STSPDataRequest.BindList -> {
                    // BindList is the only request with token value 2 that goes to the moduleBtKey
                    // prefix. From here on, token 2 is used with moduleVehicle and, for
                    // RemoteHistory, with moduleLog.
                    RequestInfo(
                        url = "$moduleBtKey/v1/btKey/queryBindList",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            // The comparison with "chery" is exact and case-sensitive. For
                            // example, brand "chery" gives "CHERY", while "Chery" or any other
                            // value gives "JETOUR". A brandCode set on the request bypasses this
                            // choice entirely.
                            put("brandCode", input.brandCode ?: if (brand == "chery") "CHERY" else "JETOUR")
                            // The constructor array is used only when the request's list is null.
                            // A request list that is present but empty is kept as is and does not
                            // fall back.
                            val seriesCodes = input.seriesCodeList ?: seriesCodeList.toList()
                            // Traces: request list null and constructor array ["A","B"] sends
                            // ["A","B"], because firstOrNull on null is null and null != "" is
                            // true. Request list ["X"] sends ["X"]. Request list ["", "X"] omits
                            // the key, because its first element is "". An empty request list, or
                            // a null request list with an empty constructor array, also omits the
                            // key.
                            if (seriesCodes.isNotEmpty() && input.seriesCodeList?.firstOrNull() != "") {
                                // Elements are added in list order. Every element is sent,
                                // including empty strings after the first position, since only the
                                // first element is checked.
                                putJsonArray("seriesCodeList") {
                                    seriesCodes.forEach { item -> add(item) }
                                }
                            }
                        },
                    )
                }

                is STSPDataRequest.VehicleStatusFvData -> {
                    // Uses the v2 queryVehStatus path and always sends the current VIN from
                    // config; the request cannot override it. The EV variant below allows an
                    // override.
                    RequestInfo(
                        url = "$moduleVehicle/v2/appVehicle/queryVehStatus",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleStatusData -> {
                    RequestInfo(
                        url = "$moduleVehicle/v2/appVehicle/queryVehStatusEV",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is NTSPDataRequest.Permissions -> {
                    // Permissions comes from the NTSPDataRequest hierarchy, not STSPDataRequest.
                    // It produces exactly the same URL, token value and body as PermissionList
                    // below, so the two request types are interchangeable at the wire level.
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getVehFuns",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.PermissionList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getVehFuns",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleDetailData -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/queryVehDate",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleCheckData -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/checkup/getCheckupdata",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleRemoteResult -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/remote/result",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // sendId is put directly, so it is sent as JSON null when the
                            // request's value is null.
                            put("sendId", input.sendId)
                        },
                    )
                }

                is STSPDataRequest.VehicleAPN -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/queryAPN2",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.PurchaseFlowLink -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/purchaseFlowLink",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.EleManuals -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getVehManuals",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleLicenseNoUpdate -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/upVehLicenseNo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // licenseNo is written as given, with no trimming or format check in
                            // this mapper.
                            put("licenseNo", input.licenseNo)
                        },
                    )
                }

                is STSPDataRequest.FenceQuery -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getFenceInfoByVin",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.FenceDelete -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/delFenceInfoByVin",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // The fence id is written directly, so a null id would still appear in
                            // the body as JSON null.
                            put("id", input.id)
                        },
                    )
                }

                is STSPDataRequest.FenceAlertList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getFenceAlertList",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // The nested page object is added only when pageInfo is set. For
                            // example, pageIndex 1 and pageSize 20 produce
                            // "page":{"pageIndex":1,"pageSize":20}. When pageInfo is null the page
                            // key is absent, which leaves paging to the server's defaults.
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.FenceAlertSwitch -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/fenceAlertswitch",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // regionId goes out as a JSON integer and is left out when null.
                            input.regionId?.let { put("regionId", it) }
                            // Same rule as regionId: fenceSwitch is added only when non-null. A
                            // call that sets just one of the two sends only that one key.
                            input.fenceSwitch?.let { put("fenceSwitch", it) }
                        },
                    )
                }

                is STSPDataRequest.AuthRealInfo -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/queryAuthRealInfo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // The phone number comes only from the request. Unlike vin, it has no
                            // fallback from config.
                            put("phone", input.phone)
                        },
                    )
                }

                is STSPDataRequest.AuthRealUrl -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getAuthReal",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("phone", input.phone)
                            // brandCode is optional here and has no fallback to the constructor
                            // brand. This differs from BindList and ProductUserOrderList, which
                            // fill in a brand when it is missing.
                            input.brandCode?.let { put("brandCode", it) }
                        },
                    )
                }

                is STSPDataRequest.ChargingInfo -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/charging/queryChargingInfo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.ReservationTravelList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getReservationTravelList",
                        token = 2,
                        data = buildJsonObject {
                            // This body has no userId key at all, unlike the neighbouring vehicle
                            // branches. The request is identified only by VIN and optional paging.
                            put("vin", input.vin ?: vin)
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.RemoteWakeup -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/wakeUp",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.ChargingCheck -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/charging/checkCanCreateCharging",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.SceneControlTaskQuery -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getSceneControlTask",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.AirTimerQuery -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getAirConditionerTimerTask",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.AirTimerCheck -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/checkAirConditionerTimer",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // All four timer fields are put directly, so each key is always
                            // present and is JSON null when the request's value is null.
                            put("taskId", input.taskId)
                            put("hourTime", input.hourTime)
                            put("minuteTime", input.minuteTime)
                            put("repeatType", input.repeatType)
                        },
                    )
                }

                is STSPDataRequest.SceneControlV2QueryTask -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/querySceneV2List",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.ProductOrderQuery -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/queryProduct",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // productType is always sent. Paging is nested under page only when
                            // pageInfo is set, as in the other list queries.
                            put("productType", input.productType)
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.ProductOrderSubmit -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/productOrder",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("taskId", input.productId)
                            put("count", input.count)
                            put("payWay", input.payWay)
                            put("tradeType", input.tradeType)
                        },
                    )
                }

                is STSPDataRequest.ProductOrderStatus -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/orderStatus",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("orderNo", input.orderNo)
                        },
                    )
                }

                is STSPDataRequest.ProductOrderShortToken -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getShortToken",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("orderNo", input.orderNo)
                        },
                    )
                }

                is STSPDataRequest.ProductCommonUrlQuery -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/queryCommonUrl",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("type", input.type)
                            put("orderNo", input.orderNo)
                        },
                    )
                }

                is STSPDataRequest.ProductUrlQuery -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/productMarket",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // alwaysShow is written with the matching put overload. A null value
                            // would be sent as JSON null rather than dropped.
                            put("alwaysShow", input.alwaysShow)
                        },
                    )
                }

                is STSPDataRequest.ProductUserOrderList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/queryOrderList",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            // Unlike most list branches, this one always adds the page key. When
                            // pageInfo is null it is sent as an empty object {} rather than left
                            // out.
                            put("page", buildJsonObject {
                                input.pageInfo?.let { page ->
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                }
                            })
                            // The fallback is the constructor brand exactly as given, with no
                            // upper-case mapping. For example, brand "chery" is sent as "chery"
                            // here, while BindList would send "CHERY".
                            put("brandCode", input.brandCode ?: brand)
                            // The series code falls back to the single constructor seriesCode, not
                            // to seriesCodeList. The body also has no vin key.
                            put("seriesCode", input.seriesCode ?: seriesCode)
                        },
                    )
                }

                is STSPDataRequest.AuthLinkShareLink -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/grantGetUrl",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("source", input.source)
                            put("grantType", input.grantType)
                            // nickname and authType are optional here and dropped when null.
                            // AuthLinkUpdateGrantCode below always sends nickname, even when it is
                            // null.
                            input.nickname?.let { put("nickname", it) }
                            input.authType?.let { put("authType", it) }
                        },
                    )
                }

                is STSPDataRequest.AuthLinkGrantInfo -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/queryGrantInfo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            // Looks the grant up by code alone. There is no vin in this body, so
                            // the current VIN does not affect it.
                            put("code", input.code)
                        },
                    )
                }

                is STSPDataRequest.AuthLinkShareLinkList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/queryGrantUrlList",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // Like ProductUserOrderList, this branch always sends page, as {} when
                            // the request's page is null. Note that the field read here is named
                            // page, not pageInfo.
                            put("page", buildJsonObject {
                                input.page?.let { page ->
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                }
                            })
                        },
                    )
                }

                is STSPDataRequest.AuthLinkInvalidGrantCode -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/cancelGrantCode",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("code", input.code)
                        },
                    )
                }

                is STSPDataRequest.AuthLinkUpdateGrantCode -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/updateGrantCode",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("code", input.code)
                            put("source", input.source)
                            put("grantType", input.grantType)
                            put("nickname", input.nickname)
                        },
                    )
                }

                is STSPDataRequest.AuthLinkActivation -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/activationGrant",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            // Activation identifies the grant by grantCode and the phone. No VIN
                            // is sent, since the grantee may not have the vehicle selected.
                            put("userPhone", input.userPhone)
                            put("grantCode", input.grantCode)
                            put("nickname", input.nickname)
                        },
                    )
                }

                is STSPDataRequest.AuthLinkGrantType -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/permission/queryGrantTypeAuth",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getDriveBehavior",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // The time bounds are sent only when set, so a request with neither
                            // asks for the whole unbounded range. Their values are passed through
                            // without conversion.
                            input.startTime?.let { put("startTime", it) }
                            input.endTime?.let { put("endTime", it) }
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorDetail -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getDriveBehaviorInfo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("id", input.id)
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorDelete -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/deleteDriveBehaviorInfo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("id", input.id)
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorTag -> {
                    RequestInfo(
                        url = "$moduleVehicle/v2/appVehicle/driveBehaviourTag/queryTag",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorTime -> {
                    RequestInfo(
                        url = "$moduleVehicle/v2/appVehicle/driveBehaviour/query-bank",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            // year and month are put directly, with no range check. Invalid or
                            // null values reach the server as they are.
                            put("year", input.year)
                            put("month", input.month)
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorScore -> {
                    RequestInfo(
                        url = "$moduleVehicle/v2/appVehicle/driveBehaviourScore/queryScore",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorRapidInfo -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appVehicle/getDriveBehaviorRapidInfo",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("id", input.id)
                            input.pageInfo?.let { page ->
                                put("page", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.VehicleBehaviorMonthlyData -> {
                    RequestInfo(
                        url = "$moduleVehicle/v2/appVehicle/driveBehaviour/monthlyData",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("year", input.year)
                            put("month", input.month)
                        },
                    )
                }

                is STSPDataRequest.OtaTaskList -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appOta/queryOtaVersionList",
                        token = 2,
                        data = buildJsonObject {
                            // The OTA list request carries no VIN. It relies on userId plus the
                            // optional language and taskId, each sent only when non-null.
                            put("userId", userId)
                            input.language?.let { put("language", it) }
                            input.taskId?.let { put("taskId", it) }
                        },
                    )
                }

                is STSPDataRequest.OtaTaskRun -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appOta/appOta",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            // pcode and taskId are always written. The four fields below are
                            // included only when set, so the body grows from three keys to as many
                            // as seven.
                            put("pcode", input.pcode)
                            put("taskId", input.taskId)

                            input.seqNo?.let { put("seqNo", it) }
                            input.installType?.let { put("installType", it) }
                            input.installTime?.let { put("installTime", it) }
                            input.clickTime?.let { put("clickTime", it) }
                        },
                    )
                }

                is STSPDataRequest.OtaTaskResult -> {
                    RequestInfo(
                        url = "$moduleVehicle/v1/appOta/queryOtaStatus",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("taskId", input.taskId)

                            // seqNo is the only optional field here; taskId and vin are always
                            // present.
                            input.seqNo?.let { put("seqNo", it) }
                        },
                    )
                }

                is STSPDataRequest.RemoteHistory -> {
                    // The only branch that uses the moduleLog prefix.
                    RequestInfo(
                        url = "$moduleLog/v1/btLogApi/userOperateHistory",
                        token = 2,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("vin", input.vin ?: vin)
                            put("msgType", input.msgType)
                            input.pageInfo?.let { page ->
                                put("pageInfo", buildJsonObject {
                                    put("pageIndex", page.pageIndex)
                                    put("pageSize", page.pageSize)
                                })
                            }
                        },
                    )
                }

                is STSPDataRequest.QRScan -> {
                    RequestInfo(
                        url = "$uaaUrl$moduleUaa/v1/qr/scanService",
                        token = 0,
                        data = buildJsonObject {
                            put("userId", userId)
                            put("msg", input.msg)
                            // brandCode comes only from the request. seriesCode, on the next line,
                            // falls back to the constructor value.
                            put("brandCode", input.brandCode)
                            put("seriesCode", input.seriesCode ?: seriesCode)
                        },
                    )
                }

                is STSPDataRequest.QRConfirmAuth -> {
                    RequestInfo(
                        url = "$uaaUrl$moduleUaa/v1/qr/confirmAuth",
                        token = 0,
                        data = buildJsonObject {
                            // The confirmation is keyed only by the scanned code and a flag.
                            // Neither userId nor vin is sent.
                            put("code", input.code)
                            put("confirmFlag", input.confirmFlag)
                        },
                    )
                }

                is STSPDataRequest.OtaTaskListHw -> {
                    // Branches with token value 3 use bare absolute paths. No module prefix is
                    // prepended, so the path is sent exactly as written here. They also send no
                    // userId, only the VIN and request fields.
                    RequestInfo(
                        url = "/ota/app/appOta/getAppOtaVersion",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.OtaTaskRunHw -> {
                    RequestInfo(
                        url = "/ota/app/appOta/runAppOta",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            put("pcode", input.pcode)
                            put("taskId", input.taskId)
                            // Elvis binds tighter than >, so this reads (confirmType ?: -1) > -1.
                            // Traces: null becomes -1, which is not > -1, so the key is omitted; 0
                            // is sent; 2 is sent; -3 is omitted. Only non-negative values reach
                            // the body.
                            if (input.confirmType ?: -1 > -1) {
                                put("confirmType", input.confirmType)
                            }
                            // Same pattern with 0L as the floor. A null or 0 start time is
                            // omitted, and only a strictly positive timestamp such as 1 is sent.
                            if (input.upgradeStartTime ?: 0L > 0L) {
                                put("upgradeStartTime", input.upgradeStartTime)
                            }
                        },
                    )
                }

                is STSPDataRequest.OtaTaskVersionHw -> {
                    RequestInfo(
                        url = "/ota/app/appOta/getLargeSmallVersion",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.OtaGetUpgradeTaskHw -> {
                    RequestInfo(
                        url = "/ota/app/appOta/getUpgradeTaskList",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            // taskId is put directly alongside the VIN, so it is present even when
                            // null.
                            put("taskId", input.taskId)
                        },
                    )
                }

                is STSPDataRequest.OtaUpgradeTaskHw -> {
                    RequestInfo(
                        url = "/ota/app/appOta/otaReUpgrade",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                        },
                    )
                }

                is STSPDataRequest.UserOperate -> {
                    // This branch posts to the same user operate path as CalcOperate below. Only
                    // the body fields differ.
                    RequestInfo(
                        url = "/calc/app/user/operate",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            input.alarmTime?.let { put("alarmTime", it) }
                            input.uniqueCode?.let { put("uniqueCode", it) }
                            input.operateType?.let { put("operateType", it) }
                            // operateSrc is always sent as given here. CalcOperate, by contrast,
                            // leaves it out when null.
                            put("operateSrc", input.operateSrc)
                            // The operateInfo array is always present. A null or empty operateInfo
                            // list sends []. Otherwise it sends one {"code","value"} object per
                            // entry, in list order.
                            putJsonArray("operateInfo") {
                                input.operateInfo?.forEach {
                                    this.add(buildJsonObject {
                                        put("code", it.code)
                                        put("value", it.value)
                                    })
                                }
                            }
                        },
                    )
                }

                is STSPDataRequest.SendAddressToCar -> {
                    // Every field is put directly, so all five keys are present, with JSON null
                    // for any null coordinate or time.
                    RequestInfo(
                        url = "/config/app/healthDrive/target/push",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            put("longitude", input.longitude)
                            put("latitude", input.latitude)
                            put("pos", input.pos)
                            put("reserveTime", input.reserveTime)
                        },
                    )
                }

                is STSPDataRequest.VehicleFuncAble -> {
                    RequestInfo(
                        url = "/search/app/vehicleFunc/avaiable",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            put("funcType", input.funcType)
                            // Both function identifiers are always sent. Note the path segment is
                            // spelled avaiable, and that spelling is part of the URL the server
                            // receives.
                            put("funId", input.funId)
                        },
                    )
                }

                is STSPDataRequest.HealthQuery -> {
                    RequestInfo(
                        url = "/health/app/sdk/queryList",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            put("phone", input.phone)
                            // current and size are passed through as the request's paging values.
                            // This branch uses these keys instead of a nested page object.
                            put("current", input.current)
                            put("size", input.size)
                            // The explicit null check keeps month out of the body when it is
                            // absent. The put below then writes the value.
                            if (input.month != null) {
                                put("month", input.month)
                            }
                        },
                    )
                }

                is STSPDataRequest.HealthDetail -> {
                    RequestInfo(
                        url = "/health/app/sdk/queryDetailById",
                        token = 3,
                        data = buildJsonObject {
                            // Details are fetched by phone and itemId only, without a VIN.
                            put("phone", input.phone)
                            put("itemId", input.itemId)
                        },
                    )
                }

                is STSPDataRequest.CalcOperate -> {
                    // Same endpoint as UserOperate but with no operateInfo key at all. Choosing
                    // between the two request types decides whether that array is sent.
                    RequestInfo(
                        url = "/calc/app/user/operate",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            input.alarmTime?.let { put("alarmTime", it) }
                            input.uniqueCode?.let { put("uniqueCode", it) }
                            input.operateType?.let { put("operateType", it) }
                            // operateSrc is sent as a JSON integer. It is left out entirely when
                            // null.
                            input.operateSrc?.let { put("operateSrc", it) }
                        },
                    )
                }

                is STSPDataRequest.VehicleFuncCanSubscribe -> {
                    // Like the other token value 3 branches, this is a bare path with no module
                    // prefix, here starting at /v2.
                    RequestInfo(
                        url = "/v2/vehicle/product/canSubscribe",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            put("funId", input.funId)
                        },
                    )
                }

                is STSPDataRequest.RegisterMqtt -> {
                    RequestInfo(
                        url = "/config/app/regist",
                        token = 3,
                        data = buildJsonObject {
                            put("vin", input.vin ?: vin)
                            // deviceId is sent with the VIN and no userId. A null deviceId would
                            // be sent as JSON null.
                            put("deviceId", input.deviceId)
                        },
                    )
                }

                else -> throw IllegalArgumentException("STSP不支持该请求 : $input")
            }
        }
    }
}
