/*
 * A loading dialog with an icon spun by an endlessly repeating animator. The animator is built in
 * onCreate, started on each show and cancelled on each dismiss, so it runs only while the dialog
 * is visible.
 */
package com.evberex.car_control.tbox.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

public class LoadingDialog extends Dialog {
    private ImageView loadingIcon;
    private ObjectAnimator rotateAnimator;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show calls onCreate the first time, so the animator is already built when this
        // check runs.
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.dialogLoading);
        loadingIcon = findViewById(ViewResIds.ivLoading);
        findViewById(ViewResIds.btnLoadingClose).setOnClickListener(v -> dismiss());
        // One full turn takes 1000 ms, and the linear interpolator keeps the speed constant.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Back cancels the dialog, which goes through dismiss and stops the animator; outside
        // touches are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
