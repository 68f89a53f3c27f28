/*
 * Hosts the bottom-bar shell. onCreate makes the activity the bar's listener, shows the bar's
 * current tab, registers with EventBus and then handles a widget click carried by the launching
 * intent. Each tab selection hides every fragment the manager holds, then shows the one tagged
 * "tab" plus the position or adds a new one, and commits synchronously. The EventBus registration
 * made in onCreate is removed in onDestroy, and both subscribers run on the main thread. Widget
 * clicks reach a running activity through onNewIntent.
 */
package com.evberex.pickup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.lion.digital.core.tsp.CmdTask;
import com.evberex.pickup.http.common.ApiClient;
import com.evberex.pickup.model.event.RegIdUploadEvent;
import com.evberex.pickup.model.request.RegisterPushReq;
import com.evberex.pickup.R;
import com.evberex.pickup.fragment.HomeFragment;
import com.evberex.pickup.fragment.MallFragment;
import com.evberex.pickup.fragment.ManageFragment;
import com.evberex.pickup.fragment.MineFragment;
import com.evberex.pickup.fragment.ServiceFragment;
import com.evberex.pickup.model.event.HomeTabChangeEvent;
import com.evberex.pickup.views.MyBottomNavigation;
import com.evberex.pickup.views.UserGrantDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.prefs.PreferencesHelper;
import app.net.rx.ErrorObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen: the bottom bar and the five tab fragments (home, service, my car, mall, mine)
 * in one container. A tab's fragment is made the first time the tab is selected and then shown
 * and hidden. On first start it asks for consent to the agreements (declining exits); pages switch
 * tabs through HomeTabChangeEvent.
 */
@Route(path = "/pick/main")
public class MainActivity extends AppCompatActivity implements MyBottomNavigation.OnTabSelectedListener {

    private MyBottomNavigation bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.my_bottom_ch_tabLayout);
        bottomNavigation.setOnTabSelectedListener(this);
        // The bar selects home while it inflates, before this listener is set.
        onTabSelected(bottomNavigation.getCurrentItem(), false);
        EventBus.getDefault().register(this);
        // The key defaults to true, so the consent dialog appears whenever the key was never
        // stored.
        if (PreferencesHelper.getBoolean("app_first_install", true)) {
            new UserGrantDialog(this, () -> { }).show();
        }
        // Only a fresh launch acts on the widget extra. A recreated activity, or one reopened from
        // recents, still carries the old intent, and replaying it would resend the vehicle
        // command.
        if (savedInstanceState == null
                && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            handleWidgetClick(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new widget intent delivered to the running activity triggers its action, with no
        // history check.
        handleWidgetClick(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTabChange(HomeTabChangeEvent event) {
        // Only the bar is told the index; this method changes no fragment itself.
        bottomNavigation.setSelectedViewStatus(event.index);
    }

    @Override
    public void onTabSelected(int position, boolean flag) {
        // Negative positions are ignored before any transaction starts.
        if (position < 0) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding every fragment, the current tab included, leaves visible only the one shown or
        // added below. Hidden fragments keep their views and state.
        for (Fragment shown : fm.getFragments()) {
            ft.hide(shown);
        }
        // Position 2 gives the tag "tab2". After recreation the manager restores fragments under
        // these tags, so the lookup finds them instead of adding duplicates.
        Fragment tab = fm.findFragmentByTag(tag(position));
        if (tab == null) {
            tab = createTab(position);
            // For a position above 4, createTab returns null, so the transaction only hides
            // everything.
            if (tab != null) {
                ft.add(R.id.container, tab, tag(position));
            }
        } else {
            ft.show(tab);
        }
        // commitNow applies the change at once, so the next selection's findFragmentByTag already
        // sees a fragment added here.
        ft.commitNow();
    }

    private static String tag(int position) {
        return "tab" + position;
    }

    /** The fragment of each tab; a tab whose fragment is not in the build yet shows nothing. */
    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ServiceFragment();
            case 2:
                return new ManageFragment();
            case 3:
                return new MallFragment();
            case 4:
                return new MineFragment();
            default:
                return null;
        }
    }

    /** Uploads the push registration id that the push service stored (sent after login). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegIdUpload(RegIdUploadEvent event) {
        // The id comes from preferences, not from the event. A missing or empty value skips the
        // request.
        String rid = PreferencesHelper.getString("jpush.reg.id", null);
        if (!TextUtils.isEmpty(rid)) {
            // The request runs on the io scheduler and reports errors to the shared ErrorObserver.
            // Nothing is observed back on the main thread.
            ApiClient.getInstance().getApiService().registerPush(new RegisterPushReq(rid))
                    .subscribeOn(Schedulers.io()).subscribe(ErrorObserver.getInstance());
        }
    }

    /** The home-screen widget's buttons: 1 lock, 2 window, 3 find car, 4 front defrost, 5 bind car, 6 login. */
    private void handleWidgetClick(Intent intent) {
        // Intents without this action, such as a normal launcher start, are left alone.
        if (intent == null || !"ACTION_WIDGET_CLICK".equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as 0 and falls into the default case, so nothing happens.
        switch (intent.getIntExtra("widget_click", 0)) {
            case 1:
                TBoxManager.getInstance().sendCommand(new CmdTask.LockControl(1));
                break;
            case 2:
                TBoxManager.getInstance().sendCommand(new CmdTask.WindowControl(1));
                break;
            case 3:
                TBoxManager.getInstance().sendCommand(new CmdTask.FindCar(3));
                break;
            case 4:
                TBoxManager.getInstance().sendCommand(new CmdTask.AirControl(1, null, null, null, null, null, 1));
                break;
            case 5:
                ARouter.getInstance().build("/pick/web_view")
                        .withString("loadUrl", "https://cms-h5.vehicle.example/#/sub_pages/mine/myVehicle/index").navigation(this);
                break;
            case 6:
                ARouter.getInstance().build("/login/login").navigation(this);
                break;
            default:
                break;
        }
    }
}
