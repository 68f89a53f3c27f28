package com.evberex.user_pickup;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.car_control.tbox.ui.VehCtrlPwdVerifyFragment;

import org.robolectric.util.ReflectionHelpers;

/**
 * LoginApplication as the host starts it (robolectric.properties names it). A device creates the
 * providers the manifest declares before Application.onCreate, each start in a new process;
 * Robolectric creates none and runs every start in one JVM. So this sets androidx.startup's,
 * the process lifecycle's and ARouter's singletons and the PIN screen's "verify first" flag back to a
 * new process's state (ARouter.init then takes this application) and creates the declared
 * InitializationProvider (which starts the process lifecycle), then starts the app.
 */
public class HostApplication extends LoginApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "startedCounter", 0);
        ReflectionHelpers.setField(owner, "resumedCounter", 0);
        ReflectionHelpers.setField(owner, "pauseSent", true);
        ReflectionHelpers.setField(owner, "stopSent", true);
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        VehCtrlPwdVerifyFragment.sNeedVerify = true;
        try {
            new InitializationProvider().attachInfo(this, getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
