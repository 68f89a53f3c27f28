/*
 * Receives the outcome of the location-permission request for one CarDetailFragment, passes a
 * location or a fixed fallback to its presenter, and then loads shops for its car id.
 */
package com.evberex.pickup.fragment;

import appcontext.AppContext;

import permission.PermissionCallback;

import location.LocationHelper;

class PermissionListener implements PermissionCallback {
    final CarDetailFragment carDetailFragment;

    PermissionListener(CarDetailFragment carDetailFragment) {
        this.carDetailFragment = carDetailFragment;
    }

    @Override
    public void onGranted(int requestCode) {
        // The location comes back through the callback, using the application context rather than
        // the fragment.
        LocationHelper.getInstance().start(AppContext.getInstance().getContext(), location -> {
            // A null location loads the shops as a denial does, without a position.
            if (location != null) {
                // The location is set before loadShops is called for the same car id.
                CarDetailFragment.presenterOf(carDetailFragment).updateLocation(location.longitude, location.latitude, null);
                CarDetailFragment.presenterOf(carDetailFragment).loadShops(CarDetailFragment.carIdOf(carDetailFragment));
            } else {
                onDenied(requestCode);
            }
        });
    }

    @Override
    public void onDenied(int requestCode) {
        // On denial, both coordinates are -1.0 and the fixed third argument is passed instead of a
        // position.
        CarDetailFragment.presenterOf(carDetailFragment).updateLocation(-1.0, -1.0, "1101");
        CarDetailFragment.presenterOf(carDetailFragment).loadShops(CarDetailFragment.carIdOf(carDetailFragment));
    }
}
