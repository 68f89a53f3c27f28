/*
 * Shows the login screen registered under the "/login/login" route, drawn edge to edge, with the
 * root view padded by the system bar insets.
 */
package com.evberex.user_pickup.activity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import resources.LoginLayoutIds;
import resources.LoginViewIds;

@Route(path = "/login/login")
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout is set, so any routed fields are filled when the views
        // are built.
        ARouter.getInstance().inject(this);
        EdgeToEdge.enable(this);
        setContentView(LoginLayoutIds.LOGIN_ACTIVITY);

        // Edge-to-edge draws behind the status and navigation bars, so padding by their insets
        // keeps content clear of them; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(LoginViewIds.ROOT_VIEW), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

    }
}
