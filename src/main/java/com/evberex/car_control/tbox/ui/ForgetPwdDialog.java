/*
 * A forgot-password prompt whose cancel and confirm buttons report to a ConfirmListener and then
 * close the dialog. The layout and handlers are set up in the constructor. The overridden show
 * restyles the window after super.show(), giving a transparent background and 90% of the screen
 * width with wrapped height.
 */
package com.evberex.car_control.tbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

public class ForgetPwdDialog extends AlertDialog {
    private final ConfirmListener listener;
    public ForgetPwdDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setupViews();
    }

    private void setupViews() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutResIds.dialogForgetPwd, null);
        // 关闭按钮
        view.findViewById(ViewResIds.forgetPwdCancel).setOnClickListener(v -> {
                    // When the listener is null, neither button does anything, not even dismiss.
                    if (listener !=null) {
                        listener.onCancel();
                        dismiss();
                    }
                }
        );

        // 确认按钮
        view.findViewById(ViewResIds.forgetPwdConfirm).setOnClickListener(v -> {
                    if (listener !=null) {
                        listener.onConfirm();
                        dismiss();
                    }
                }
        );

        setCanceledOnTouchOutside(true); // 点击外部可关闭
        // Returning true consumes back-key events whose repeat count is 0, so back does not close
        // the dialog while outside taps still do. Held-key repeats return false and fall through.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0); // 屏蔽返回键

        setView(view);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is 90% of the display width, truncated; for example 1080 px gives 972 px.
            params.width = (int)(displayMetrics.widthPixels * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
