/*
 * Consent dialog that renders a tip text with a highlighted range and two clickable agreement
 * links, each opening a protocol page in CommonWebViewActivity. Declining ends the process.
 * Agreeing needs the checkbox ticked; it then saves that first install is done, dismisses the
 * dialog and calls the listener.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.common.prefs.PreferencesHelper;
import com.evberex.common.ui.CommonWebViewActivity;
import com.evberex.common.utils.ToastUtils;
import com.evberex.pickup.R;
import log.AppLogger;

public class UserGrantDialog extends AlertDialog {

    /**
     * Notified only after the box is ticked and the agree button is pressed.
     */
    public interface AgreeListener {
        void onAgree();
    }

    private final Context context;

    /**
     * Must not be null, since it is called with no check when the user agrees.
     */
    private final AgreeListener listener;

    public UserGrantDialog(Context context, AgreeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.user_grant_dialog_layout, null);
        // Outside taps are ignored, and the key listener consumes back presses with repeat count
        // zero, so only the two buttons close the dialog.
        setCanceledOnTouchOutside(false);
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
        View cancelTV = popView.findViewById(R.id.btn_cancel);
        View confirmTV = popView.findViewById(R.id.btn_agree);
        CheckBox cb_agree = popView.findViewById(R.id.cb_first_enter_agree);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString(context.getString(R.string.user_grant_tips2));
        // Span bounds are character offsets taken from other strings' lengths, and the yellow
        // range runs from the length of user_grant_tips0 to the length of user_grant_tips1. The
        // lengths must satisfy tips0 <= tips0 + privacy_agreement <= tips1 <= tips2, or setSpan
        // throws. Example: lengths 10, 6 and 22 give yellow 10–22, a first link 10–16 and a second
        // link 16–22.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.yellow)), context.getString(R.string.user_grant_tips0).length(), context.getString(R.string.user_grant_tips1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first link logs an event and opens protocol page type 1, passing its address as the
        // url extra.
        spannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppLogger.logEvent("user_grant_tip1", "click");
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                String url = "https://h5.service.example/#/sub_pages/mine/protocol/index?type=" + 1;
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }, context.getString(R.string.user_grant_tips0).length(), context.getString(R.string.user_grant_tips0).length() + context.getString(R.string.privacy_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A separate view that opens the same type 1 page without logging an event.
        popView.findViewById(R.id.tv_launch_user_privacy_policy).setOnClickListener(v -> {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            String url = "https://h5.service.example/#/sub_pages/mine/protocol/index?type=" + 1;
            intent.putExtra("url", url);
            context.startActivity(intent);
        });
        // Covers the rest of the highlighted range and opens type 2, logging the same event name
        // as the first link.
        spannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppLogger.logEvent("user_grant_tip1", "click");
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                String url = "https://h5.service.example/#/sub_pages/mine/protocol/index?type=" + 2;
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }, context.getString(R.string.user_grant_tips0).length() + context.getString(R.string.privacy_agreement).length(), context.getString(R.string.user_grant_tips1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the clickable spans; without it the
        // links would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        cancelTV.setOnClickListener(v -> {
            UserGrantDialog.this.dismiss();
            // Dismisses the dialog and then ends the process with status 0, so declining closes
            // the app.
            System.exit(0);
        });

        confirmTV.setOnClickListener(v -> {
            if (!cb_agree.isChecked()) {
                ToastUtils.getInstance().showToastText(context.getString(R.string.please_agree_agreement));
            } else {
                // The flag is saved before dismissing and calling back, so it is already stored
                // when onAgree runs.
                PreferencesHelper.putBoolean("app_first_install", false);
                UserGrantDialog.this.dismiss();
                listener.onAgree();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Uses a white drawable resource as background and sets the width to 90% of the
            // display width, for example 1080 px gives 972 px.
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_white_with_10dp);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = (int) (dm.widthPixels * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }
}
