/*
 * Builds and refreshes a home-screen widget that shows either the default car's fuel, range and
 * last-update time or a login or car-binding prompt. updateAppWidget is the single rendering path:
 * it builds a fresh RemoteViews and fills in status fields parsed from a JSON string. It then
 * chooses which panel is visible from the session and default-vehicle state, and attaches one
 * click intent to MainActivity per button. onUpdate renders each instance with no status data,
 * while an ACTION_UPDATE broadcast carries status JSON in its "data" extra and re-renders every
 * instance of this provider.
 */
package com.evberex.pickup.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.evberex.common.utils.DateUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.activity.MainActivity;
import com.evberex.pickup.common.SessionManager;

import log.AppLogger;

/**
 * Implementation of App Widget functionality.
 */
public class PickupControlWidget extends AppWidgetProvider {
    /**
     * Custom broadcast action that onReceive handles; the sender must put the car status JSON
     * under the "data" extra.
     */
    public static final String ACTION_UPDATE = "com.evberex.pickup.ACTION_UPDATE_WIDGET";

    /**
     * Copies the shared intent so the "widget_click" extra set here does not leak into other
     * buttons. The click code doubles as the PendingIntent request code, because intents differing
     * only in extras match each other and would otherwise overwrite one another's extras under
     * FLAG_UPDATE_CURRENT.
     */
    private static void bindClickIntent(RemoteViews views, int viewId, Intent targetIntent, int clickAction, Context context) {
        Intent intent = new Intent(targetIntent);
        intent.putExtra("widget_click", clickAction);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, clickAction, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(viewId, pendingIntent);
    }

    /**
     * Codes 1 to 4 identify the four car-control buttons; codes 5 and 6 are reserved for the
     * prompt button below.
     */
    private static void bindClickActions(Context context, RemoteViews views) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("ACTION_WIDGET_CLICK");

        bindClickIntent(views, R.id.ll_lock, intent, 1, context);
        bindClickIntent(views, R.id.ll_window, intent, 2, context);
        bindClickIntent(views, R.id.ll_find_car, intent, 3, context);
        bindClickIntent(views, R.id.ll_front_cs, intent, 4, context);
    }

    /**
     * Logged in but no default VIN: hides the car panel and turns the prompt button into a binding
     * entry with click code 5.
     */
    private static void showBindCarPrompt(Context context, RemoteViews views, Intent intent) {
        views.setViewVisibility(R.id.ll_no_car, View.VISIBLE);
        views.setViewVisibility(R.id.ll_default_car, View.GONE);
        views.setTextViewText(R.id.tv_login_to_app, "车辆绑定");
        bindClickIntent(views, R.id.tv_login_to_app, intent, 5, context);
    }

    /**
     * Same layout as the binding prompt but with login text and click code 6, used whenever no
     * session is logged in.
     */
    private static void showLoginPrompt(Context context, RemoteViews views, Intent intent) {
        views.setViewVisibility(R.id.ll_no_car, View.VISIBLE);
        views.setViewVisibility(R.id.ll_default_car, View.GONE);
        views.setTextViewText(R.id.tv_login_to_app, "登录EXAMPLE");
        bindClickIntent(views, R.id.tv_login_to_app, intent, 6, context);
    }

    private void updateSingleWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateAppWidget(context, appWidgetManager, appWidgetId, null);
    }

    /**
     * Login is checked before the default VIN, so a logged-out user always sees the login prompt
     * regardless of vehicle state.
     */
    private static void bindCarState(Context context, RemoteViews views) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("ACTION_WIDGET_CLICK");

        boolean isLogin = SessionManager.getInstance().isLoggedIn();
        if (isLogin) {
            boolean hasDefaultVin = TBoxManager.getInstance().hasDefaultVin();
            if (hasDefaultVin) {
                views.setViewVisibility(R.id.ll_no_car, View.GONE);
                views.setViewVisibility(R.id.ll_default_car, View.VISIBLE);
            } else {
                showBindCarPrompt(context, views, intent);
            }
        } else {
            showLoginPrompt(context, views, intent);
        }
    }

    private static void bindCarStatus(RemoteViews views, String carStatus) {
        try {
            CarStatusModel carStatusModel = ControlDataUtils.fromJson(carStatus, CarStatusModel.class);
            if (carStatusModel != null) {
                // A range value of exactly "65535" is shown as "-" instead of the number.
                views.setTextViewText(R.id.tv_oil, TextUtils.equals("65535", carStatusModel.mileageSurplus) ? "-" : carStatusModel.mileageSurplus);
                views.setTextViewText(R.id.tv_update_time, DateUtils.formatConvert(carStatusModel.time, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                // An empty oilRemain falls back to oilSurplus as a percentage; otherwise the
                // remaining amount is shown in litres.
                views.setTextViewText(R.id.tv_oil_remain, TextUtils.isEmpty(carStatusModel.oilRemain) ? carStatusModel.oilSurplus + "%" : carStatusModel.oilRemain + "L");

                // The bar value is clamped to 0..100, so an oilSurplus of "120" shows 100 and "-5"
                // shows 0.
                int progress = Math.max(0, Math.min(100, TextUtils.isEmpty(carStatusModel.oilRemain)
                        ? ControlDataUtils.parseIntSafe(carStatusModel.oilSurplus)
                        : ControlDataUtils.toFuelPercent(carStatusModel.oilRemain)));
                views.setProgressBar(R.id.oil_progressBar, 100, progress, false);
            }
        } catch (Exception e) {
            AppLogger.log("PickupControlWidget", e.getMessage());
            views.setTextViewText(R.id.tv_update_time, "刷新失败");
        }
    }

    /**
     * Status is bound before state, and a new RemoteViews replaces the widget's whole view set, so
     * every call must supply everything the widget shows.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String carStatus) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        bindCarStatus(views, carStatus);
        bindCarState(context, views);
        bindClickActions(context, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateSingleWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first keeps the standard widget broadcasts dispatched to onUpdate.
        super.onReceive(context, intent);
        if (ACTION_UPDATE.equals(intent.getAction())) {
            // Rendering is posted to the main looper, and the intent is captured by the lambda so
            // its "data" extra is read there.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisAppWidget = new ComponentName(context, PickupControlWidget.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
                String carStatus = intent.getStringExtra("data");
                AppLogger.log("PickupControlWidget","Received update with data: " + carStatus);
                for (int appWidgetId : appWidgetIds) {
                    updateAppWidget(context, appWidgetManager, appWidgetId, carStatus);
                }
            });
        }
    }
}
