/*
 * Shows a tip message on its own screen. start copies the caller's Bundle into the launch Intent,
 * and onCreate inflates the layout, puts the "tips" string in the tip TextView and makes the back
 * button close the activity.
 */
package com.evberex.common.permission.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import res.Ids;
import resources.ToolbarTitleLayoutRes;

public class TranslucentActivity extends AppCompatActivity {
    public static void start(Context context, Bundle args) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, TranslucentActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        setContentView(ToolbarTitleLayoutRes.activity_translucent);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras the layout shows unchanged and the back button gets no click handler.
        if (extras != null) {
            // A Bundle without "tips" gives null, which clears the text.
            String tips = extras.getString("tips");
            TextView tipText = findViewById(Ids.tv_tips);
            tipText.setText(tips);

            View backBtn = findViewById(Ids.btn_back);
            if (backBtn != null){
                backBtn.setOnClickListener(v -> finish());
            }
        }
    }
}
