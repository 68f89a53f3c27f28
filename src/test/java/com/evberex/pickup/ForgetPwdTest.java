package com.evberex.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.evberex.car_control.tbox.ui.ForgetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.prefs.PreferencesHelper;
import app.ui.binding.EditLayoutBinding;

/** The forgotten control PIN is reset with an SMS code from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void codeIsSentAndCountsDownThenTheNewPinIsSet() throws Exception {
        TestBackend.start();
        PreferencesHelper.putString("access_token", TestBackend.TOKEN);
        PreferencesHelper.putString("phone_num", "13800000000");
        // Started by the vehicle-control screen's forget_pwd button.
        Intent intent;
        try (ControlScreen screen = new ControlScreen()) {
            intent = screen.click(R.id.forget_pwd);
        }
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        EditLayoutBinding binding = EditLayoutBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        binding.titleText.performClick();
        TestBackend.await(() -> !binding.titleText.isEnabled());
        assertTrue(binding.titleText.getText().toString().endsWith("s后获取"));
        String code = TestBackend.server.smsCode("13800000000");

        binding.phoneInput.setText(code);
        binding.nameInput.setText("");
        binding.emailInput.setText("");
        binding.subtitleText.performClick();
        assertEquals("密码为6位数字", ShadowToast.getTextOfLatestToast());

        // The data's own PIN again: the backend stand-in lives for the whole JVM and other tests enter it.
        binding.nameInput.setText("123456");
        binding.emailInput.setText("123456");
        binding.subtitleText.performClick();
        TestBackend.await(activity::isFinishing);
        // The code was used up.
        assertFalse(TestBackend.server.smsCode("13800000000") != null);
    }
}
