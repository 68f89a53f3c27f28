/*
 * Counts down with CountDownTimer and writes the remaining whole seconds, plus an optional suffix,
 * into the given TextView on each tick. It calls the optional finish listener once time runs out,
 * and counting begins only when start() is called.
 */
package com.evberex.common.views;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文件描述：计时器，简单ui的封装
 */
public class CountDownTextTimer extends CountDownTimer {
    private String suffix;

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView, OnFinishListener finishListener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishListener = finishListener;
    }

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView, String suffix, OnFinishListener finishListener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishListener = finishListener;
        this.suffix = suffix;
    }

    private final TextView textView;

    private final OnFinishListener finishListener;

    public interface OnFinishListener {
        void onFinish();
    }


    @Override
    public void onFinish() {
        // The listener may be null.
        if (null != finishListener) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!TextUtils.isEmpty(suffix)) {
            // Integer division truncates, so 4999 ms left shows as 4. A null or empty suffix falls
            // through to the bare number below.
            textView.setText((int) (millisUntilFinished / 1000) + suffix);
        } else {
            textView.setText(String.valueOf((int) (millisUntilFinished / 1000)));
        }
    }
}
