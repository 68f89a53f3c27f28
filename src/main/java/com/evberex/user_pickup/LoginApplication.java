package com.evberex.user_pickup;

import android.app.Application;

import app.common.prefs.PreferencesHelper;
import appcontext.AppContext;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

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
        AppContext.getInstance().setContext(this);
        ToastUtils.init(this);
        PreferencesHelper.setApplication(this);
        registerRoutes();
        ARouter.init(this);
        TBoxManager.initLionVehicleManager(this);
    }

    /**
     * ARouter finds its generated route tables by scanning dex files, which not every host has, so
     * the app's groups and ARouter's own (interceptor and autowired services) are registered here,
     * before init starts those services.
     */
    private void registerRoutes() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$app().loadInto(groups);
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route tables", e);
        }
    }
}
