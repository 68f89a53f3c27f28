/*
 * A vertical, clickable layout that inflates an icon and a status text and switches the icon
 * between three states: normal, loading with a continuous spin, and completed. Two flags, loading
 * and completed, hold the state. reset, startLoading and showResult set them, and each icon setter
 * reads them to decide whether the new drawable must replace the one on screen at once.
 * Construction loads default icons, builds the animator, applies any XML overrides and then calls
 * reset, so a new view shows the normal icon upright.
 */
package com.evberex.car_control.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.res.app.LayoutResIds;
import app.res.app.RawResIds;
import app.res.app.StyleableRes;
import app.res.app.ViewResIds;

public class StatefulLoadingLayout extends LinearLayout {
    private Drawable loadingIcon;          // 加载图标
    private Drawable completedIcon;        // 完成图标
    private Drawable normalIcon;           // 普通状态图标
    private ImageView iconView;            // 图标视图
    private TextView statusText;           // 状态文本视图
    private boolean loading = false;         // 加载中状态标志
    /**
     * startLoading sets loading without clearing this flag, so after showResult(true) then
     * startLoading both flags are true until reset or showResult runs.
     */
    private boolean completed = false;       // 完成状态标志
    private ObjectAnimator rotationAnimator; // 旋转动画

    public StatefulLoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    public StatefulLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    // 初始化方法
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setClickable(true); // 设置为可点击

        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them; those calls must come after this line.
        LayoutInflater.from(context).inflate(LayoutResIds.statefulLoadingLayout, this, true);

        iconView = findViewById(ViewResIds.iconView);
        statusText = findViewById(ViewResIds.statusText);

        // 加载默认图标
        normalIcon = ContextCompat.getDrawable(context, RawResIds.normalIcon);
        loadingIcon = ContextCompat.getDrawable(context, RawResIds.loadingIcon);
        completedIcon = ContextCompat.getDrawable(context, RawResIds.completedIcon);

        // 初始化旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000); // 动画时长1秒
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        rotationAnimator.setInterpolator(null); // 线性插值器

        // 处理XML属性
        if (attrs != null) {
            // Each attribute is optional; a missing one returns null and keeps the default, and
            // the array must be recycled once reading is done.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.attrs);

            String text = typedArray.getString(StyleableRes.statusText);
            if (text != null) {
                statusText.setText(text);
            }

            Drawable normal = typedArray.getDrawable(StyleableRes.normalIcon);
            if (normal != null) {
                // At this point both flags are false, so setNormalIcon also puts the drawable on
                // screen; reset below sets it again either way.
                setNormalIcon(normal);
            }

            Drawable loading = typedArray.getDrawable(StyleableRes.loadingIcon);
            if (loading != null) {
                setLoadingIcon(loading);
            }

            Drawable completed = typedArray.getDrawable(StyleableRes.completedIcon);
            if (completed != null) {
                setCompletedIcon(completed);
            }

            typedArray.recycle(); // 回收TypedArray
        }

        // Runs last so the first visible icon is the normal one, including an XML override, with
        // rotation 0.
        reset(); // 重置状态
    }

    /**
     * 显示结果状态
     * @param result true显示完成图标，false显示普通图标
     */
    public void showResult(boolean result) {
        loading = false;
        completed = result;
        // cancel leaves the icon at whatever angle it had reached, so rotation is set back to 0 to
        // show the result upright; for example, a cancel at 270 degrees would otherwise leave the
        // icon turned.
        rotationAnimator.cancel(); // 取消旋转动画
        iconView.setRotation(0f); // 重置旋转角度
        iconView.setImageDrawable(completed ? completedIcon : normalIcon);
    }

    /**
     * 重置到初始状态
     */
    public void reset() {
        // Same as showResult(false): both flags end false, spin stopped, normal icon shown.
        loading = false;
        completed = false;
        rotationAnimator.cancel(); // 取消旋转动画
        iconView.setRotation(0f); // 重置旋转角度
        iconView.setImageDrawable(normalIcon);
    }

    /**
     * 开始加载状态
     */
    public void startLoading() {
        // Repeated calls while loading do nothing, so the running spin is left as it is.
        if (loading) return; // 已经在加载中则不重复操作

        loading = true;
        // completed is not cleared here, so a later setCompletedIcon can still swap the visible
        // image while loading.
        iconView.setImageDrawable(loadingIcon);
        rotationAnimator.start(); // 启动旋转动画
    }

    // 设置各种状态图标的方法
    public void setCompletedIcon(Drawable drawable) {
        completedIcon = drawable;
        // The drawable is always stored, but it goes on screen only if the view is already in this
        // state; otherwise it waits for the next state change.
        if (completed) iconView.setImageDrawable(drawable);
    }

    public void setLoadingIcon(Drawable drawable) {
        loadingIcon = drawable;
        if (loading) iconView.setImageDrawable(drawable);
    }

    public void setNormalIcon(Drawable drawable) {
        normalIcon = drawable;
        // Shown at once only when neither flag is set, which matches the state reset leaves.
        if (!loading && !completed) iconView.setImageDrawable(drawable);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    /**
     * 设置状态文本
     * @param text 文本内容
     */
    public void setStatusText(String text) {
        statusText.setText(text);
    }

    // 通过资源ID设置各种状态图标的方法
    public void setCompletedIcon(int resId) {
        // The resource-id overloads resolve the drawable through the view's own context and
        // delegate, so the same state check applies.
        setCompletedIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setLoadingIcon(int resId) {
        setLoadingIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setNormalIcon(int resId) {
        setNormalIcon(ContextCompat.getDrawable(getContext(), resId));
    }
}
