/*
 * Resizes an activity's root content view so that it stays above the soft keyboard. attach creates
 * a helper that only the global layout listener it registers holds, so the caller keeps no
 * reference. On each layout pass the listener compares the content frame's height with the
 * window's visible frame. When the visible height has changed, it sets the first child's layout
 * height to the visible space or back to MATCH_PARENT.
 */
package com.evberex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹起处理
 */
public class KeyboardHeightHelper {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int statusBarHeight = 0;
    private int previousVisibleHeight = 0;
    private int keyboardHeight = 0;

    private KeyboardHeightHelper(final Activity activity) {
        statusBarHeight = readStatusBarHeight(activity);
        // The view resized is the first child of android.R.id.content, and the cast of its params
        // relies on that parent being a FrameLayout.
        final FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0); // 获取需要布局对象
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getRootView().getHeight();
                int usableViewHeight = content.getHeight();
                int visibleHeight = computeVisibleHeight();
                // previousVisibleHeight starts at 0, so the first layout pass always runs, and
                // later passes are skipped unless the visible height changed.
                if (visibleHeight != previousVisibleHeight) {
                    //更新view
                    previousVisibleHeight = visibleHeight;
                    //计算相差的高度
                    int heightDifference = usableViewHeight - visibleHeight;
                    //判断是否处于多窗口模式
                    boolean isInMultiWindowMode = activity.isInMultiWindowMode();
                    if (isInMultiWindowMode) {
                        if (heightDifference > 0) {
                            setContentHeight(usableViewHeight - heightDifference);
                            //窗口模式下软键盘收缩，需将内容区域高度设置成-1
                        } else {
                            //为了正常的弹出软键盘
                            setContentHeight(FrameLayout.LayoutParams.MATCH_PARENT);
                        }
                    } else {
                        // A gap of more than a quarter of the usable height counts as an open
                        // keyboard. Example: usable 2000 and visible 1200 give a gap of 800, which
                        // is more than 500, so the height becomes 1200 plus the status bar. A
                        // smaller gap, such as one from a navigation bar, restores MATCH_PARENT.
                        if (heightDifference > usableViewHeight / 4) {
                            // 软键盘弹起，加上状态栏高度
                            setContentHeight(usableViewHeight - heightDifference + statusBarHeight);
                        } else {
                            setContentHeight(FrameLayout.LayoutParams.MATCH_PARENT);
                        }
                    }

                }
            }

            /**
             * 计算可见区域高度
             */
            private int computeVisibleHeight() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);//获取可见区域高度，已被软键盘遮盖了
                return r.bottom - r.top;
            }
        });
    }

    public static void attach(Activity activity) {
        new KeyboardHeightHelper(activity);
    }


    /**
     * 获取系统尺寸
     */
    private static int getSystemDimen(Context context, String dimensionName) {
        // An unknown name yields identifier 0, and the pixel-size lookup then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(dimensionName, "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 状态栏高度
     */
    private static int readStatusBarHeight(Activity activity) {
        return getSystemDimen(activity, "status_bar_height");
    }

    private void setContentHeight(final int height) {
        // Only a real change in height requests layout, so an unchanged height does not start
        // another layout pass.
        if (contentLayoutParams.height != height) {
            contentLayoutParams.height = height;
            contentView.requestLayout();
        }
    }

}
