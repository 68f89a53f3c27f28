/*
 * Builds and shows a drop-down PopupWindow from Builder settings. The constructor inflates the
 * layout with the weakly held context and creates the window with the chosen size, focus,
 * background, outside-touch and animation settings. It then hands the inflated view to the
 * optional listener. build() stores the Builder as the content view's tag, and applyTagAlpha reads
 * it after showAsDropDown to dim the host Activity's window when dimAmount is below 1. The shown
 * flag stops showAsDropDown from opening the same popup twice until a dismissal resets it.
 */
package com.evberex.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class CustomPopup {
    private final PopupWindow popupWindow;
    private final View contentView;

    private boolean shown = false;
    /**
     * Held weakly so the popup does not keep an Activity alive; get() may return null once the
     * context is collected.
     */
    private final WeakReference contextRef;

    private void applyTagAlpha() {
        Context context = (Context) contextRef.get();
        if (context == null) return;
        // The tag is the Builder placed by build(); a view with no tag skips dimming.
        Builder tag = (Builder) contentView.getTag();
        // A dimAmount of 1.0 means no dimming; a value such as 0.6 would set the window alpha to
        // 0.6.
        if (tag != null && Builder.getDimAmount(tag) < 1.0f) {
            setWindowAlpha(Builder.getDimAmount(tag));
        }
    }

    private Activity getActivity() {
        Context context = (Context) contextRef.get();
        // A context that is not an Activity, such as the application context, gives null, so alpha
        // changes are skipped.
        return context instanceof Activity ? (Activity) context : null;
    }

    private void setWindowAlpha(float alpha) {
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            // Alpha applies to the whole host window, not only the area behind the popup.
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    private CustomPopup(Builder builder) {
        this.contextRef = Builder.getContextRef(builder);
        // Inflating with a null parent drops the root's XML layout params; the popup size comes
        // from the Builder's width and height instead.
        contentView = LayoutInflater.from((Context)contextRef.get()).inflate(Builder.getLayoutRes(builder), null);
        popupWindow = new PopupWindow(contentView, Builder.getWidth(builder), Builder.getHeight(builder), Builder.isFocusable(builder));
        if (Builder.getBackground(builder) != null) {
            popupWindow.setBackgroundDrawable(Builder.getBackground(builder));
        } else {
            // A non-null background is set either way; the transparent default keeps the layout's
            // own look.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popupWindow.setOutsideTouchable(Builder.isOutsideTouchable(builder));
        // -1 is the Builder default and leaves PopupWindow's own animation in place.
        if (Builder.getAnimationStyle(builder) != -1) {
            popupWindow.setAnimationStyle(Builder.getAnimationStyle(builder));
        }

        popupWindow.setOnDismissListener(() -> {
            // Clearing the flag lets the same instance be shown again.
            shown = false;
            if (Builder.getDimAmount(builder) < 1.0f) {
                setWindowAlpha(1.0f);
            }

            Builder.getDismissCallback(builder);
        });
        // Runs inside the constructor, before build() sets the Builder tag on this view.
        if (Builder.getOnInflatedListener(builder) != null) {
            Builder.getOnInflatedListener(builder).onViewInflated(contentView);
        }

        if (Builder.getDimAmount(builder) < 1.0f) {
            popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
        }
    }

    public View getContentView() {
        return contentView;
    }

    public CustomPopup showAsDropDown(View anchor) {
        // Repeat calls while shown return the same instance without re-anchoring.
        if (popupWindow != null && !shown) {
            popupWindow.showAsDropDown(anchor);
            shown = true;
            applyTagAlpha();
        }
        return this;
    }

    public interface DismissCallback {
    }

    public interface OnViewInflatedListener {
        void onViewInflated(View view);
    }

    public static class Builder {
        private int layoutRes;
        private Drawable background;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;
        private int animationStyle;
        private OnViewInflatedListener onInflatedListener;
        private float dimAmount;
        private WeakReference contextRef;

        /**
         * Defaults are wrap-content size, focusable, dismissed by outside touches, the default
         * animation and no dimming. Only the layout and the inflate listener have setters.
         */
        public Builder(Context context) {
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.focusable = true;
            this.outsideTouchable = true;
            this.animationStyle = -1;
            this.dimAmount = 1.0F;
            this.contextRef = new WeakReference(context);
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setOnInflatedListener(OnViewInflatedListener listener) {
            this.onInflatedListener = listener;
            return this;
        }

        public CustomPopup build() {
            CustomPopup popup = new CustomPopup(this);
            // The tag must be in place before showAsDropDown, because applyTagAlpha reads the dim
            // amount from it.
            popup.getContentView().setTag(this);
            return popup;
        }

        static WeakReference getContextRef(Builder b) {
            return b.contextRef;
        }

        static int getAnimationStyle(Builder b) {
            return b.animationStyle;
        }

        // 不设置关闭回调
        static DismissCallback getDismissCallback(Builder b) {
            return null;
        }

        static int getWidth(Builder b) {
            return b.width;
        }

        static int getHeight(Builder b) {
            return b.height;
        }

        static boolean isFocusable(Builder b) {
            return b.focusable;
        }

        static boolean isOutsideTouchable(Builder b) {
            return b.outsideTouchable;
        }

        static Drawable getBackground(Builder b) {
            return b.background;
        }

        static int getLayoutRes(Builder b) {
            return b.layoutRes;
        }

        static OnViewInflatedListener getOnInflatedListener(Builder b) {
            return b.onInflatedListener;
        }

        static float getDimAmount(Builder b) {
            return b.dimAmount;
        }
    }
}
