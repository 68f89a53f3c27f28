/*
 * Shows a popup image in a transparent dialog and limits how often each popup appears. Callers
 * check shouldShow first. show() then stores the current day, week or month under a preference key
 * built from the popup id, so a later shouldShow in the same period returns false. Tapping the
 * image closes the dialog and, when a jump value exists, opens it in the in-app web view. The
 * close button appears only after a delay.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.common.prefs.PreferencesHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.model.PopupBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PopupDialog extends AlertDialog {

    private final Context context;

    /**
     * Must not be null, because initViews reads its fields directly during construction.
     */
    private final PopupBean popup;

    public PopupDialog(Context context, PopupBean popup) {
        super(context);
        this.context = context;
        this.popup = popup;
        initViews();
    }

    private void initViews() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_dialog, null);
        // Outside taps cancel the dialog, while the key listener consumes back key events with
        // repeat count zero.
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        setView(popView);

        ImageView ivImage = popView.findViewById(R.id.iv_popup_image);
        ImageView ivClose = popView.findViewById(R.id.iv_popup_close);

        // Load image
        if (!TextUtils.isEmpty(popup.image)) {
            ImageLoader.getInstance().loadRoundedImage(context, popup.image, ivImage, 8);
        }

        // Close button delayed appearance
        ivClose.setVisibility(View.INVISIBLE);
        // After 3000 ms the button becomes visible and fades from transparent to opaque over 300
        // ms; setFillAfter keeps it opaque when the animation ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(300);
            anim.setFillAfter(true);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.startAnimation(anim);
        }, 3000);

        // Image click jump
        ivImage.setOnClickListener(v -> {
            PopupDialog.this.dismiss();
            if (!TextUtils.isEmpty(popup.jumpValue)) {
                // The jump value is appended after the '#' of the web base address, so it ends up
                // in the address fragment.
                String url = "https://h5.service.example/#" + popup.jumpValue;
                ARouter.getInstance().build("/pick/web_view")
                        .withString("loadUrl", url)
                        .navigation();
            }
        });

        // Close button
        ivClose.setOnClickListener(v -> PopupDialog.this.dismiss());
    }

    /**
     * Builds a key of the form year-Wn from the default-locale Calendar. Days near New Year can
     * fall in a week that belongs to the neighbouring year. So a December day in week 1 takes the
     * next year, and a January day in week 52 or 53 takes the previous one. For year Y, such a
     * December day yields Y+1-W1.
     */
    private static String currentWeekKey() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        int month = cal.get(Calendar.MONTH);
        if (week == 1 && month == Calendar.DECEMBER) {
            year++;
        } else if (week >= 52 && month == Calendar.JANUARY) {
            year--;
        }
        return year + "-W" + week;
    }

    /**
     * Stores the current period for frequency 2 as day yyyy-MM-dd, for 3 as the week key, and for
     * 4 as month yyyy-MM, all under one preference key. Other frequencies, and popups with no id,
     * store nothing.
     */
    private void recordShowTime() {
        if (popup != null && !TextUtils.isEmpty(popup.id)) {
            String id = popup.id;
            int frequency = popup.frequency;
            if (frequency == 2) {
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                PreferencesHelper.putString("popup_last_show_time_" + id, today);
            } else if (frequency == 3) {
                String week = currentWeekKey();
                PreferencesHelper.putString("popup_last_show_time_" + id, week);
            } else if (frequency == 4) {
                String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
                PreferencesHelper.putString("popup_last_show_time_" + id, month);
            }
        }
    }

    /**
     * Returns false for a null popup or an empty id. For frequencies 2, 3 and 4 it returns true
     * unless the stored string equals the current period key; a popup never recorded reads the
     * default, which cannot equal a formatted key. Any other frequency always returns true.
     * Example: with frequency 2 and today stored it returns false, and the next day it returns
     * true.
     */
    public static boolean shouldShow(PopupBean popup) {
        if (popup == null || TextUtils.isEmpty(popup.id)) return false;
        int frequency = popup.frequency;
        String id = popup.id;
        String lastStr = PreferencesHelper.getString("popup_last_show_time_" + id, "");
        if (frequency == 2) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            return !TextUtils.equals(lastStr, today);
        } else if (frequency == 3) {
            String week = currentWeekKey();
            return !TextUtils.equals(lastStr, week);
        } else if (frequency == 4) {
            String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
            return !TextUtils.equals(lastStr, month);
        }
        return true;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Both dimensions wrap the content, so the dialog takes the size of the image layout.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        // The show is recorded on every call, after the window is displayed, so each display marks
        // the current period as used.
        recordShowTime();
    }
}
