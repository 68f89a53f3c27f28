/*
 * Six-digit password prompt shown as a dialog. Characters typed into an EditText are masked into
 * six digit cells by its watcher. At exactly six characters, and only when a listener is set,
 * VehicleApi.checkPwd is sent. Code 0 dismisses and calls onVerifySucceeded; any other code
 * toasts, hides the keyboard, dismisses and calls onVerifyFailed. The pending request is held in
 * checkDisposable and disposed in onDestroyView, and the forgot-password link opens
 * ForgetPwdActivity.
 */
package com.evberex.car_control.tbox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evberex.car_control.tbox.model.reqest.PwdCheckRequest;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ToastUtils;

import app.res.app.DimenResIds;
import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rxutil.EmptyConsumer;
import api.VehicleApi;

public class VehCtrlPwdVerifyFragment extends DialogFragment {
    /**
     * Captured in onCreateView and used for the keyboard show and hide calls.
     */
    private Context context;

    private EditText passwordInput;
    private TextView pwdDigit1, pwdDigit2, pwdDigit3, pwdDigit4, pwdDigit5, pwdDigit6;
    private ProgressBar progressBar;
    /**
     * Holds only the most recent check, replaced each time the input reaches six characters.
     */
    private Disposable checkDisposable;

    /**
     * Stays null when the no-argument newInstance is used, or when the system re-created the
     * prompt. In that case a full password never sends a check request.
     */
    private PwdVerifyListener listener;

    /**
     * Leaves listener null, so this instance masks input but never sends a check.
     */
    public static VehCtrlPwdVerifyFragment newInstance() {
        VehCtrlPwdVerifyFragment fragment = new VehCtrlPwdVerifyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, DimenResIds.bottom_dialog);
        // A prompt the system re-created has lost its listener and the command it guards, so it
        // closes and the user asks again.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View root = inflater.inflate(LayoutResIds.dialog_pwd_verify, container, false);
        //验证密码弹窗


        pwdDigit1 = root.findViewById(ViewResIds.pwd_digit_1);
        pwdDigit2 = root.findViewById(ViewResIds.pwd_digit_2);
        pwdDigit3 = root.findViewById(ViewResIds.pwd_digit_3);
        pwdDigit4 = root.findViewById(ViewResIds.pwd_digit_4);
        pwdDigit5 = root.findViewById(ViewResIds.pwd_digit_5);
        pwdDigit6 = root.findViewById(ViewResIds.pwd_digit_6);
        progressBar = root.findViewById(ViewResIds.verify_progress);

        root.findViewById(ViewResIds.input_area).setOnClickListener(v -> {
            // Tapping the digit area waits 200 ms and then requests the keyboard for
            // passwordInput, as is done on first show.
            new Handler(Looper.getMainLooper()).postDelayed(() -> DensityUtils.showSoftInput(passwordInput, context), 200);
        });

        passwordInput = root.findViewById(ViewResIds.pwd_input);
        // Focus is taken before the delayed keyboard request below, so the keyboard types into
        // this field.
        passwordInput.requestFocus();
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                renderPasswordAndVerify(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(() -> DensityUtils.showSoftInput(passwordInput, context), 200);

        root.findViewById(ViewResIds.close_button).setOnClickListener(v -> {
            dismiss();
        });
        root.findViewById(ViewResIds.forget_pwd).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ForgetPwdActivity.class));
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the success and terminate callbacks, so they never dismiss the prompt or
        // touch progressBar after the view is gone.
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void renderPasswordAndVerify(String password) {
        TextView[] digits = new TextView[]{pwdDigit1, pwdDigit2, pwdDigit3, pwdDigit4, pwdDigit5, pwdDigit6};
        // Example: "123" puts "*" in cells 1 to 3 and clears cells 4 to 6; characters beyond the
        // sixth are not shown.
        for (int i = 0; i < digits.length; i++) {
            if (i < password.length()) {
                digits[i].setText("*");
            } else {
                digits[i].setText("");
            }
        }

        // Fires only at exactly six characters. A seventh character sends nothing, and each return
        // to six sends a new request.
        if (password.length() == 6 && listener != null) {
            progressBar.setVisibility(View.VISIBLE);
            checkDisposable = new VehicleApi().checkPwd(new PwdCheckRequest(password))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(controlBaseEntity -> {
                        if (controlBaseEntity != null) {
                            if (controlBaseEntity.code == 0) {
                                // The prompt is dismissed before the callback, so the listener
                                // runs while the prompt is already closing.
                                dismiss();
                                listener.onVerifySucceeded(password);
                            } else {
                                ToastUtils.getInstance().showToastText(controlBaseEntity.msg);
                                DensityUtils.hideSoftInput(passwordInput, context);
                                dismiss();
                                listener.onVerifyFailed();
                            }
                        }
                    })
                    .doAfterTerminate(() -> {
                        // Runs after success or error, so the spinner is hidden either way.
                        progressBar.setVisibility(View.GONE);
                    })
                    .subscribe(EmptyConsumer.create());
        }
    }


    /**
     * Stores the listener that receives the check result; the arguments Bundle stays empty.
     */
    public static VehCtrlPwdVerifyFragment newInstance(PwdVerifyListener pwdVerifyListener) {
        VehCtrlPwdVerifyFragment fragment = new VehCtrlPwdVerifyFragment();
        fragment.listener = pwdVerifyListener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called on the main thread after the prompt is dismissed: onVerifySucceeded receives the
     * six-character password when the server returns code 0, and onVerifyFailed is called for any
     * other code.
     */
    public interface PwdVerifyListener {
        void onVerifySucceeded(String pwd);

        void onVerifyFailed();
    }

    public static boolean sNeedVerify = true;

}
