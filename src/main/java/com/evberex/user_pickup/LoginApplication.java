package com.evberex.user_pickup;

import android.app.Application;

import app.common.prefs.PreferencesHelper;

import com.evberex.common.utils.ToastUtils;

public class LoginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initLibraries();
    }

    /**
     * Runs once per process, before any activity starts.
     */
    private void initLibraries() {
        ToastUtils.init(this);
        PreferencesHelper.setApplication(this);
    }
}
