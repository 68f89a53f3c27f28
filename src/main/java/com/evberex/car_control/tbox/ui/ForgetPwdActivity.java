/*
 * Resets the six-character password using an SMS code. The stored phone number is placed in
 * footerText. The get-code click sends it through VehicleApi.sendMsg and, on code 0, starts a
 * 60-second countdown that keeps the code button disabled until the finish callback restores it. A
 * shared text watcher enables the submit button only while all three inputs are non-blank. The
 * submit click validates the two password fields, then calls updatePwd and finishes the screen on
 * success.
 */
package com.evberex.car_control.tbox.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evberex.car_control.tbox.model.reqest.MsgRequest;
import com.evberex.car_control.tbox.model.reqest.UpdatePwdRequest;
import com.evberex.common.base.BaseActivity;
import com.evberex.common.utils.ToastUtils;
import com.evberex.common.views.CountDownTextTimer;

import app.common.prefs.PreferencesHelper;
import app.res.app.StringResIds;
import app.res.app.StyleResIds;
import app.res.app.ViewResIds;
import app.ui.binding.EditLayoutBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rxutil.EmptyConsumer;
import api.VehicleApi;

public class ForgetPwdActivity extends BaseActivity<EditLayoutBinding> implements View.OnClickListener{

    private CountDownTextTimer codeTimer;

    @Override
    protected EditLayoutBinding initBindView() {
        return EditLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setupToolbar(binding.toolbar, getString(StyleResIds.forget_pwd_title));
        bindInputWatchers();
        // Runs once before any typing, so the button's enabled state matches the initial field
        // contents.
        updateSubmitButton();
        // With no stored number, footerText shows nothing and sendMsg later receives an empty
        // string.
        binding.footerText.setText(PreferencesHelper.getString("phone_num", null));
        // 60,000 ms in 1,000 ms ticks. The finish callback re-enables titleText, restores its
        // enabled color and resets the label to "获取验证码" (get code).
        codeTimer = new CountDownTextTimer(60 * 1000, 1 * 1000, binding.titleText, "s后获取", () -> {
            binding.titleText.setEnabled(true);
            binding.titleText.setTextColor(getResources().getColor(StringResIds.text_enabled));
            binding.titleText.setText("获取验证码");
        });
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the screen is torn down, so it no longer updates titleText.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only titleText and subtitleText register this listener, so only those two clicks reach
        // these id checks.
        if (v.getId() == ViewResIds.get_code_button) {//获取验证码
            new VehicleApi().sendMsg(new MsgRequest(binding.footerText.getText().toString(), 2))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(response -> {
                            // A null response does nothing: no toast and no countdown.
                            if (response != null) {
                                if (response.code == 0) {
                                    // The countdown starts and the button is disabled only after
                                    // the server accepts, so a rejected send leaves the button
                                    // clickable and shows the server message instead.
                                    codeTimer.start();
                                    binding.titleText.setEnabled(false);
                                    binding.titleText.setTextColor(getResources().getColor(StringResIds.text_disabled));
                                } else {
                                    ToastUtils.getInstance().showToastText(response.msg);
                                }
                            }
                        }
                    )
                    .doOnError(throwable -> ToastUtils.getInstance().showToastText("网络异常，请稍后重试"))
                    .subscribe(EmptyConsumer.create());
        } else if (v.getId() == ViewResIds.submit_button) {//提交数据

            String newSixPwd = binding.nameInput.getText().toString();
            String repeatPwd = binding.emailInput.getText().toString();
            // Both fields must be 6 characters after trimming; e.g. "12345 " trims to 5 characters
            // and is rejected before any request is made.
            if (newSixPwd.trim().length() != 6 || repeatPwd.trim().length() != 6) {
                ToastUtils.getInstance().showToastText("密码为6位数字");
                return;
            }
            // Compares the untrimmed strings, so the two entries must match exactly, spaces
            // included.
            if (!TextUtils.equals(newSixPwd, repeatPwd)) {
                ToastUtils.getInstance().showToastText("密码不一致");
                return;
            }
            // Sends phoneInput's text together with nameInput's password. Code 0 closes the
            // screen, and any other code toasts the server message.
            new VehicleApi().updatePwd(new UpdatePwdRequest(binding.phoneInput.getText().toString(), binding.nameInput.getText().toString()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(response -> {
                        if (response != null) {
                            if (response.code == 0) {
                                finish();
                            } else {
                                ToastUtils.getInstance().showToastText(response.msg);
                            }
                        }
                    })
                    .doOnError(throwable -> ToastUtils.getInstance().showToastText("网络异常，请稍后重试"))
                    .subscribe(EmptyConsumer.create());
        }
    }

    private void bindInputWatchers() {
        // One watcher shared by all three fields, which re-checks the submit button on every
        // change.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 本次不需要
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 本次不需要
            }
        };
        binding.phoneInput.addTextChangedListener(watcher);
        binding.nameInput.addTextChangedListener(watcher);
        binding.emailInput.addTextChangedListener(watcher);
    }

    /**
     * Submit is enabled only when all three inputs are non-blank after trimming; e.g. "   " in
     * phoneInput counts as empty.
     */
    private void updateSubmitButton() {
        boolean hasPhone = !binding.phoneInput.getText().toString().trim().isEmpty();
        boolean hasName = !binding.nameInput.getText().toString().trim().isEmpty();
        boolean hasEmail = !binding.emailInput.getText().toString().trim().isEmpty();

        binding.subtitleText.setEnabled(hasPhone && hasName && hasEmail);
    }
}
