package com.evberex.pickup.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evberex.pickup.R;
import com.evberex.pickup.fragment.HomeFragment;
import com.evberex.pickup.fragment.MineFragment;
import com.evberex.pickup.fragment.ServiceFragment;
import com.evberex.pickup.views.MyBottomNavigation;

/**
 * The main screen: the bottom bar and the five tab fragments (home, service, my car, mall, mine)
 * in one container. A tab's fragment is made the first time the tab is selected and then shown
 * and hidden.
 */
@Route(path = "/pick/main")
public class MainActivity extends AppCompatActivity implements MyBottomNavigation.OnTabSelectedListener {

    private MyBottomNavigation bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.my_bottom_ch_tabLayout);
        bottomNavigation.setOnTabSelectedListener(this);
        // The bar selects home while it inflates, before this listener is set.
        onTabSelected(bottomNavigation.getCurrentItem(), false);
    }

    @Override
    public void onTabSelected(int position, boolean flag) {
        if (position < 0) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment shown : fm.getFragments()) {
            ft.hide(shown);
        }
        Fragment tab = fm.findFragmentByTag(tag(position));
        if (tab == null) {
            tab = createTab(position);
            if (tab != null) {
                ft.add(R.id.container, tab, tag(position));
            }
        } else {
            ft.show(tab);
        }
        ft.commitNow();
    }

    private static String tag(int position) {
        return "tab" + position;
    }

    /** The fragment of each tab; a tab whose fragment is not in the build yet shows nothing. */
    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ServiceFragment();
            case 4:
                return new MineFragment();
            default:
                return null;
        }
    }
}
