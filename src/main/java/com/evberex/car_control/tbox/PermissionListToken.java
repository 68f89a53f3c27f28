/*
 * Gson type token that captures the generic List<PermissionsBean> type, so
 * PickupPermissionCallback can deserialize a typed permission list.
 */
package com.evberex.car_control.tbox;

import com.evberex.car_control.tbox.model.PermissionsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PermissionListToken extends TypeToken<List<PermissionsBean>> {
    final PickupPermissionCallback owner;

    PermissionListToken(PickupPermissionCallback ref) {
        owner = ref;
    }
}
