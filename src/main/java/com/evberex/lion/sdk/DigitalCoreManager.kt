/*
 * Stores SDK account and vehicle settings in key-value storage and raises the matching events.
 * Construction starts collectors on mainScope for the login, logout and vehicle-update flows and
 * for the stored privacy-consent flag. login and setVehicleInfo write their values to
 * SdkCoreConfig.mmkv before invoking the matching use case, so the writes always come before the
 * event. The command and data clients are resolved through Koin on first use.
 */
package com.evberex.lion.sdk

import android.content.Context
import com.evberex.lion.digital.core.AGREE_PRIVACY
import com.evberex.lion.digital.core.LionLogManager
import com.evberex.lion.digital.core.LionVehicleInfo
import com.evberex.lion.digital.core.data.model.UserInfo
import com.evberex.lion.digital.core.domain.SDKLogin
import com.evberex.lion.digital.core.domain.SDKLogout
import com.evberex.lion.digital.core.domain.UpdateVehicleInfo
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.mmkv.SdkCoreConfigByVin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class DigitalCoreManager(
    private val androidContext: Context,
    private val mainScope: CoroutineScope
) : KoinComponent {

    private val tag by lazy { "LionDigitalCoreManager" }

    private val sdkLogin: SDKLogin by inject()
    private val sdkLogout: SDKLogout by inject()
    private val updateVehicleInfo: UpdateVehicleInfo by inject()

    private val commandManager: TspCommandManager by inject()
    private val dataManager: SdkTspClient by inject()
    fun exposeCommandManager() = commandManager
    fun exposeDataManager() = dataManager

    private val logManager: LionLogManager by inject()

    /**
     * Each collector lives as long as mainScope, and cancelling that scope stops all four.
     */
    init {
        Timber.tag(tag).d("init")
        sdkLogin.flow
            .onEach {
                Timber.tag(tag).d("sdkLogin : $it")
            }
            .launchIn(mainScope)
        sdkLogout.flow
            .onEach {
                Timber.tag(tag).d("sdkLogout : $it")
            }
            .launchIn(mainScope)
        updateVehicleInfo.flow
            .onEach {
                Timber.tag(tag).d("updateVehicleInfo : $it")
                // Rewrites current_vin on each update event, turning the literal string "null"
                // into "" just as setVehicleInfo does.
                SdkCoreConfig.mmkv.encode("current_vin", if ("null" == it.vin) "" else it.vin)
            }.launchIn(mainScope)

        // The consent flag reads as false when it is unset, and distinctUntilChanged passes on
        // only changes, so false, false, true yields false, true; the collector then discards each
        // value.
        mainScope.launch {
            androidContext.digitalSdkDataStore.data
                .map { preferences -> preferences[AGREE_PRIVACY] ?: false }
                .distinctUntilChanged()
                .collect(PrivacyIgnoringCollector)
        }
    }

    fun login(userInfo: UserInfo) {
        Timber.tag(tag).i("login() : userId=${userInfo.userId}")
        val kv = SdkCoreConfig.mmkv
        kv.encode("tsp_user_id", userInfo.userId)
        kv.encode("tsp_token", userInfo.tspToken)
        kv.encode("tsp_user_phone", userInfo.tspPhone)
        // A null or blank id makes no encode call for that key.
        userInfo
            .dtspUserId
            ?.takeIf(String::isNotBlank)
            ?.let { kv.encode("dtsp_user_id", userInfo.dtspUserId) }
        userInfo
            .stspUserId
            ?.takeIf(String::isNotBlank)
            ?.let { kv.encode("stsp_user_id", userInfo.stspUserId) }

        // Invoked only after every encode call above has run.
        sdkLogin.invoke(true to userInfo)
    }

    /**
     * Builds a UserInfo with an empty phone, so tsp_user_phone is overwritten with an empty value.
     */
    fun loginByToken(tspUserId: String, tspToken: String) {
        this.login(userInfo = UserInfo(userId = tspUserId, tspToken = tspToken, tspPhone = ""))
    }

    fun logout() {
        Timber.tag(tag).i("logout()")
        // Fires sdkLogout first, then a sdkLogin event whose flag is still true but whose user id
        // and token are empty.
        sdkLogout.invoke(Unit)
        sdkLogin.invoke(true to UserInfo(userId = "", tspToken = ""))
    }

    /**
     * Writes every setting before invoking updateVehicleInfo, whose collector in init then writes
     * current_vin a second time with the same mapping.
     */
    fun setVehicleInfo(info: LionVehicleInfo) {
        Timber.d("setVehicleInfo-> $info}")
        SdkCoreConfig.mmkv.run {
            // A vin of "null" is stored as "", and any other value, blank included, is stored
            // unchanged.
            val vin = when {
                "null" == info.vin -> ""
                else -> info.vin
            }
            encode("current_vin", vin)
            encode("dk_platform", info.dkPlatform)
            encode("mac_address", info.macAddress)
            encode("user_role", info.ownerFlag)
            // Only "0", "1" or "2" are accepted; any other value makes no encode call.
            if (arrayOf("0", "1", "2").contains(info.tspPlatform))
                encode("tsp_platform", info.tspPlatform)
            if (arrayOf("0", "1", "2").contains(info.userIdPlatform))
                // userId_platform goes into a per-VIN store keyed by the unmapped info.vin, so a
                // vin of "null" selects its own store, while the keys above stay in SdkCoreConfig.
                SdkCoreConfigByVin(info.vin).mmkv
                    .encode("userId_platform", info.userIdPlatform)
        }
        updateVehicleInfo.invoke(info)
    }
}
