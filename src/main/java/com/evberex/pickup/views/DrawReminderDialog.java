/*
 * Modal prompt that tells the user how many prize draws they have. Tapping its content closes it
 * and opens the draw page in the in-app web view through ARouter, passing the rule id, business id
 * and business type as query parameters. The constructor builds the whole view, and show() then
 * sizes the window.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.R;

public class DrawReminderDialog extends AlertDialog {
    private final Context context;
    private int times;
    private String businessId;
    private String businessType;
    private String drawPrizeRuleId;

    public DrawReminderDialog(Context context, int times, String businessId, String businessType, String drawPrizeRuleId) {
        super(context);
        this.context = context;
        this.times = times;
        this.businessId = businessId;
        this.businessType = businessType;
        this.drawPrizeRuleId = drawPrizeRuleId;
        initViews();
    }

    private void initViews() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_reminder, null);
        // Outside taps cancel the dialog, but the key listener below consumes every back key event
        // with repeat count zero, so a normal back press leaves it open.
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
        View llDrawRootView = popView.findViewById(R.id.ll_draw_root_view);
        TextView tvTimes = popView.findViewById(R.id.tv_draw_times);
        // The count is formatted into the draw_times string and then parsed as HTML, so that
        // string may carry markup.
        tvTimes.setText(Html.fromHtml(context.getString(R.string.draw_times, times)));
        llDrawRootView.setOnClickListener(v -> {
            // The dialog is dismissed before navigating, so it is already gone when the web page
            // opens.
            dismiss();
            // Each value goes through Uri.encode so that reserved characters cannot break the
            // query string.
            String url = "https://h5.service.example/#/sub_pages/mine/raffle/index?drawPrizeRuleId=" + Uri.encode(drawPrizeRuleId) +
                    "&businessId=" + Uri.encode(businessId) +
                    "&businessType=" + Uri.encode(businessType);

            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", url).navigation();
        });
    }

    @Override
    public void show() {
        super.show();
        // Window settings are changed only after super.show(), so they are the last ones applied
        // to the shown dialog.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // 设置背景为透明
           dialogWindow. setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 90% of the display width, for example 1080 px gives 972 px, and the
            // height follows the content.
            lp.width = (int) (dm.widthPixels * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

}
