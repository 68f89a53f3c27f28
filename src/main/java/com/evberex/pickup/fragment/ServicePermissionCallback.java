/*
 * Handles ServiceFragment's permission result and reaches its presenter through
 * ServiceFragment.getPresenter. If permission is granted it starts location and loads shops near
 * the reported coordinates. If it is denied it loads shops with -1 coordinates and the code
 * "1101".
 */
package com.evberex.pickup.fragment;

import permission.PermissionCallback;

import location.LocationHelper;

import appcontext.AppContext;

import mvp.ServicePresenter;

class ServicePermissionCallback implements PermissionCallback {
    final ServiceFragment fragment;

    ServicePermissionCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(int code) {
        LocationHelper.getInstance()
                .start(AppContext.getInstance().getContext(),
                        locationInfo -> {
                            // A null location makes no request.
                            if (locationInfo != null) {
                                ServicePresenter presenter = ServiceFragment.getPresenter(fragment);
                                presenter.loadNearbyShops(locationInfo.longitude, locationInfo.latitude, null);
                            }
                        });
    }

    @Override
    public void onDenied(int code) {
        ServicePresenter presenter = ServiceFragment.getPresenter(fragment);
        // -1.0 is passed in place of both coordinates.
        presenter.loadNearbyShops(-1.0, -1.0, "1101");
    }
}
