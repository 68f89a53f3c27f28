/*
 * Saves a signed-in user's TSP token and user ID to the SDK preferences data store, then emits the
 * completion time as a Long. When the brand is "chery", verifyUserId is first called with the
 * current time.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.data.model.UserInfo
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class SDKLogin(
    private val androidContext: Context,
    private val verifyUserId: DTSPVerifyUserId,
    private val appBrand: String
) : SubjectInteractor<Pair<*, *>, Long>() {
    override fun doWork(params: Pair<*, *>): Flow<Long> = flow {
        Timber.tag("SDKLogin").d("SDKLogin save ing : $params")
        // The brand check is an exact, case-sensitive string match, so any other value skips the
        // verifyUserId call.
        if (appBrand == "chery") {
            verifyUserId(System.currentTimeMillis())
        }
        androidContext.digitalSdkDataStore.edit {
            // The pair's second element must be a UserInfo; otherwise the cast throws inside edit,
            // nothing is written and nothing is emitted.
            it[DIGITAL_SDK_TSP_TOKEN] = (params.second as UserInfo).tspToken
            it[DIGITAL_SDK_TSP_USER_ID] = (params.second as UserInfo).userId
        }
        Timber.tag("SDKLogin").d("SDKLogin save over : $params")
        emit(System.currentTimeMillis())
    }
}
