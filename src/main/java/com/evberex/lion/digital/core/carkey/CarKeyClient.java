/*
 * Car-key business contract: it accepts a manage request, exposes business and key-action event
 * flows, and receives Android activity results.
 */
package com.evberex.lion.digital.core.carkey;

import android.content.Intent;

import kotlinx.coroutines.flow.SharedFlow;

public interface CarKeyClient {

    void bizManage(CarKeyBizManage carKeyManage);

    SharedFlow getCarKeyBizSharedFlow();


    SharedFlow getDigitalKeyActionFlow();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
