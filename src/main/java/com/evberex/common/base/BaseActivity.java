/*
 * A base for activities bound through a ViewBinding. onCreate sets up a transparent status bar
 * that content draws beneath, with dark icons and a white navigation bar. It then asks the
 * subclass for its binding, sets the binding's root as content, and calls three empty hooks in
 * order: views, data, finished. initBindView must return a non-null binding, because its root is
 * used right away. setupToolbar is an optional helper that puts a centered title in a toolbar and
 * wires its back button.
 */
package com.evberex.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import resources.ClearIconResources;
import resources.ToolbarTitleLayoutRes;

/**
 * @description 说明：界面基类，设置状态栏颜色、绑定布局文件，执行初始化方法
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    /**
     * Set in onCreate before any hook runs, so subclasses can use it from onInitViews onward.
     */
    protected VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup runs before setContentView so the layout flags apply from the first layout
        // pass.
        configureWindow();
        binding = initBindView();
        setContentView(binding.getRoot());
        onInitViews();
        onInitData();
        onInitFinished();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT); // 状态栏透明

        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw beneath the status bar, which is why setupToolbar
        // pads the toolbar by the top inset; LIGHT_STATUS_BAR requests dark status bar icons on
        // the transparent bar.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//部分手机存在透明导航栏的问题
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);//设置导航栏为白色


        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 键盘不遮挡输入框
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    protected abstract VB initBindView();

    protected void onInitViews() {
    }

    protected void onInitData() {
    }

    protected void onInitFinished() {
    }


    /**
     * 设置Toolbar
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        if (toolbar != null) {
            // Clears the built-in title so only the centered TextView added below shows text.
            toolbar.setTitle("");
            toolbar.setNavigationIcon(ClearIconResources.navigationIcon);
            TextView toolbarTitle = (TextView) LayoutInflater.from(this)
                    .inflate(ToolbarTitleLayoutRes.resId, toolbar, false);
            toolbarTitle.setText(title);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            toolbar.addView(toolbarTitle, params);

            toolbar.setNavigationOnClickListener(v -> onBackPressed());

            // The decor view holds one inset listener, so a later call replaces this one. The
            // toolbar top padding is the system top inset minus 14, and consuming the insets keeps
            // them from being passed on.
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                toolbar.setPadding(0, insets.getSystemWindowInsetTop() - 14, 0, 0);
                return insets.consumeSystemWindowInsets();
            });
        }
    }
}
