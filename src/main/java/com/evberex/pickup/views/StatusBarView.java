/*
 * Makes a View whose height equals the system status bar height and whose width is the size given
 * by the parent. The height is read from the platform "status_bar_height" dimen and cached in a
 * static field shared by all instances. Once a value is found, it is not looked up again.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义状态栏View
 */
public class StatusBarView extends View {
    private static int statusBarHeight = 0; //默认高度为0

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusBarHeight = getStatusBarHeight(context); //初始化状态栏高度
    }

    // 获取状态栏高度的方法
    public static int getStatusBarHeight(Context context) {
        // Zero means the height has not been found yet. If the resource is missing, the value
        // stays 0, the lookup repeats on every call and the view measures zero tall.
        if (statusBarHeight == 0) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    // 覆盖 onMeasure 方法，强制设置宽度和高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is ignored. The width is the spec's size in every mode, which
        // can be 0 under an unspecified spec.
        int height = statusBarHeight;  // 确保高度就是状态栏的高度
        setMeasuredDimension(width, height); // 强制设置宽高
    }
}
