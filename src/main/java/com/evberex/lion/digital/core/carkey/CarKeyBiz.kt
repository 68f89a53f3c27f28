/*
 * Defines the closed set of result values for digital car key operations: share links, own and
 * shared key queries, freeze, unfreeze and delete, NFC cards, BLE calibration, the user guide and
 * the MCU reset. Each outcome is a Success variant, which is a data object when it carries nothing
 * and a data class when it carries a link, an Intent or a list. Most have a matching Fail variant
 * holding a Pair and the Throwable. Because the interface is sealed, a when expression over a
 * CarKeyBiz value is checked for exhaustiveness, so adding a variant makes every such expression
 * handle it.
 */
package com.evberex.lion.digital.core.carkey

import android.content.Intent
import com.evberex.lion.digital.core.data.model.DigitalKeyUserGuide

sealed interface CarKeyBiz {

    data class FetchSharedLinkSuccess(val link: String) : CarKeyBiz
    /**
     * The Pair is star-projected, so both components read as Any? and a receiver must cast them
     * before use.
     */
    data class FetchSharedLinkFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    /**
     * A data object is a single instance whose equality and toString depend only on its type, so
     * two such results always compare equal.
     */
    data object QueryUnusedShareLinkSuccess : CarKeyBiz
    data class QueryUnusedShareLinkFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object DeleteUnusedShareLinkSuccess : CarKeyBiz
    data class DeleteUnusedShareLinkFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data class CarKeyShareSuccess(val link: String) : CarKeyBiz
    /**
     * Sharing can end either in CarKeyShareSuccess with a link or here with an Intent, so
     * consumers must handle both.
     */
    data class CarKeyShareForCCCSuccess(val intent: Intent) : CarKeyBiz
    data class CarKeyShareFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data class QueryOtherDeviceKeysSuccess(val keyList: List<CarKeyInfo>) : CarKeyBiz
    data class QueryOtherDeviceKeysFail(val pair: Pair<*, *>, val exception: Throwable) :
        CarKeyBiz

    data object CarKeyQuerySuccess : CarKeyBiz
    data class CarKeyQueryFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object CarKeyFreezeSuccess : CarKeyBiz
    data class CarKeyFreezeFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object CarKeyUnFreezeSuccess : CarKeyBiz
    data class CarKeyUnFreezeFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object CarKeyDeleteSuccess : CarKeyBiz
    data class CarKeyDeleteFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data class NFCCardQuerySuccess(val keyList: List<CarKeyInfo>) : CarKeyBiz
    data class NFCCardQueryFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object FetchAuthorizationListSuccess : CarKeyBiz
    data class FetchAuthorizationListFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data class SharedLinkValidCheckSuccess(val sharedLinkValidCheckResult: SharedLinkValidCheckResult) : CarKeyBiz
    data class SharedLinkValidCheckFail(val pair: Pair<*,*>, val exception: Throwable) : CarKeyBiz

    data object CarKeyCreatedSuccess : CarKeyBiz
    /**
     * Creation likewise ends either in CarKeyCreatedSuccess with no data or here with an Intent.
     */
    data class CarKeyCreatedByWallet(val intent: Intent) : CarKeyBiz
    data class CarKeyCreatedFail(val pair: Pair<*,*>, val exception: Throwable) : CarKeyBiz

    /**
     * The SharedCarKey variants repeat the query, freeze, unfreeze and delete results in a
     * separate group.
     */
    data class SharedCarKeyQuerySuccess(val keyList: List<CarKeyInfo>) : CarKeyBiz

    data class SharedCarKeyQueryFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object SharedCarKeyFreezeSuccess : CarKeyBiz

    data class SharedCarKeyFreezeFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object SharedCarKeyUnFreezeSuccess : CarKeyBiz

    data class SharedCarKeyUnFreezeFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object SharedCarKeyDeleteSuccess : CarKeyBiz

    data class SharedCarKeyDeleteFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    //--------------------Ble---------------------

    @Deprecated("")
    data class QueryBleCalibrationSuccess(val calibrationList: List<Pair<*, *>>) : CarKeyBiz

    /**
     * The deprecation has an empty message, so warnings at use sites suggest no replacement. The
     * level variants below carry a typed BleLevelCalibration list rather than raw pairs.
     */
    @Deprecated("")
    data class QueryBleCalibrationFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object UploadBleCalibrationSuccess : CarKeyBiz

    data class UploadBleCalibrationFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object ResetBleCalibrationSuccess : CarKeyBiz

    data class ResetBleCalibrationFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data class QueryLevelBleCalibrationSuccess(val calibrationList: List<BleLevelCalibration>) : CarKeyBiz

    data class QueryLevelBleCalibrationFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    /**
     * This local query has no Fail counterpart, so its failures cannot be reported through this
     * type.
     */
    data class QueryLocalBleCalibrationSuccess(val calibrationList: List<String>) : CarKeyBiz

    data class FetchDigitalKeyUserGuideSuccess(val digitalKeyUserGuide: DigitalKeyUserGuide) : CarKeyBiz

    data class FetchDigitalKeyUserGuideFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    data object VehicleMcuResetSuccess : CarKeyBiz

    data class VehicleMcuResetFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz

    /**
     * Carries the CarKeyProtocolInfo list for a shared link. Its failure comes as the next
     * variant.
     */
    data class QueryProtocolListBySharedLinkSuccess(val list: List<CarKeyProtocolInfo>) : CarKeyBiz

    data class QueryProtocolListBySharedLinkFail(val pair: Pair<*, *>, val exception: Throwable) : CarKeyBiz
}
