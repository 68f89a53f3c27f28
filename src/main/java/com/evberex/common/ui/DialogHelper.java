/*
 * Shows centered dialogs built from one shared layout inside an AlertDialog. showConfirmDialog
 * hides the cancel button and the view under Ids.layoutName and stretches the confirm button
 * across the row, while showTwoButtonDialog keeps both buttons. Both fill the title and content
 * only when non-empty and the button labels only when non-null. Both give the window no padding, a
 * transparent background and 85% of the screen width. Each stores the dialog in its buttons' tags,
 * so the click handlers run the optional listener and then dismiss.
 */
package com.evberex.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import res.Ids;
import resources.ToolbarTitleLayoutRes;

public abstract class DialogHelper {

    //单按钮弹窗
    public static void showConfirmDialog(
            Context context,
            String title,
            String content,
            String confirmText,
            OnConfirmListener confirmListener
    ) {
        // Inflated with no parent; the AlertDialog becomes its container through setView.
        View dialogView = LayoutInflater.from(context)
                .inflate(ToolbarTitleLayoutRes.toolbar_title_activity, null);

        TextView tvTitle = dialogView.findViewById(Ids.tv_title);
        TextView tvContent = dialogView.findViewById(Ids.tv_content);
        Button btnConfirm = dialogView.findViewById(Ids.btn_confirm);
        Button btnCancel = dialogView.findViewById(Ids.btn_cancel);
        View layoutName = dialogView.findViewById(Ids.layoutName);

        //隐藏取消按钮
        btnCancel.setVisibility(View.GONE);

        //确认按钮铺满整行
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        layoutName.setVisibility(View.GONE);
        // MATCH_PARENT lets the confirm button fill the row left empty by the hidden cancel
        // button.
        btnConfirm.setLayoutParams(params);

        //绑定数据
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (content != null && !content.isEmpty()) {
            tvContent.setText(content);
        }

        // A null confirmText keeps the layout's label; an empty string replaces it with blank
        // text.
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }

        //创建Dialog(用AlertDialog)
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        //提前注册点击事件,在show之前
        btnConfirm.setOnClickListener(v -> {
            // The listener runs before the dismiss, so it sees the dialog still open.
            if (confirmListener != null) confirmListener.onConfirm();
            // The dialog comes from the tag set just before show(), so a click always finds it.
            AlertDialog tagDialog = (AlertDialog) v.getTag();
            tagDialog.dismiss();
        });

        //在show之前设置宽度
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog shows with the default window size
        // and style.
        if (window != null) {
            //去掉window默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            //去掉背景色
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // For example, on a 1080 px wide screen, (int)(1080 * 0.85f) gives 918 px.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置窗口宽度为屏幕宽度的85%
            layoutParams.width = (int) (context.getResources()
                    .getDisplayMetrics().widthPixels * 0.85f);
            //高度自适应
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = android.R.style.Animation_Dialog;

            window.setAttributes(layoutParams);
        }

        //show
        btnConfirm.setTag(dialog);
        dialog.show();
    }

    // 双按钮弹窗
    public static void showTwoButtonDialog(
            Context context,
            String title,
            String content,
            String confirmText,
            OnConfirmListener confirmListener,
            String cancelText,
            OnCancelListener cancelListener
    ) {
        View dialogView = LayoutInflater.from(context)
                .inflate(ToolbarTitleLayoutRes.toolbar_title_activity, null);

        TextView tvTitle = dialogView.findViewById(Ids.tv_title);
        TextView tvContent = dialogView.findViewById(Ids.tv_content);
        Button btnConfirm = dialogView.findViewById(Ids.btn_confirm);
        Button btnCancel = dialogView.findViewById(Ids.btn_cancel);
        LinearLayout layoutConfirmCancel = dialogView.findViewById(Ids.layout_confirm_cancel);

        //绑定数据
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (content != null && !content.isEmpty()) {
            tvContent.setText(content);
        }

        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }

        // A null cancelText keeps the layout's cancel label.
        if (cancelText != null) {
            btnCancel.setText(cancelText);
        }

        //创建Dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        //按钮点击事件（在show之前设置监听器）
        btnConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            AlertDialog tagDialog = (AlertDialog) v.getTag();
            tagDialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            // Only the buttons call listeners. Closing with back or an outside tap dismisses the
            // dialog without calling either one.
            if (cancelListener != null) cancelListener.onCancel();
            AlertDialog tagDialog = (AlertDialog) v.getTag();
            tagDialog.dismiss();
        });

        //在show之前设置宽度
        Window window = dialog.getWindow();
        if (window != null) {
            //去掉window默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            //去掉背景色
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // Uses the same sizing as the one-button dialog: 85% of the display width in pixels,
            // with the height wrapping the content.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置窗口宽度为屏幕宽度的85%
            layoutParams.width = (int) (context.getResources()
                    .getDisplayMetrics().widthPixels * 0.85f);
            //高度自适应
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = android.R.style.Animation_Dialog;

            window.setAttributes(layoutParams);
        }

        //show
        btnConfirm.setTag(dialog);
        // Both buttons carry the dialog so either handler can dismiss it.
        btnCancel.setTag(dialog);
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
