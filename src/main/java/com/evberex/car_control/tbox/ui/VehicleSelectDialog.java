/*
 * Shows a bottom-anchored dialog where the user picks a vehicle from one of two tabbed lists. Each
 * list is a VehicleListFragment hosted in a ViewPager, and each reports its pick back through
 * VehicleSelectCallback. The dialog then forwards the vehicle to its OnVehicleSelectListener and
 * closes. The listener comes from newInstance or, when none was passed, from a parent fragment
 * that implements the interface. Window sizing is applied in onStart, after the dialog window
 * exists.
 */
package com.evberex.car_control.tbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.res.app.DimenResIds;
import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;
import app.control.TabFragmentAdapter;

import com.evberex.car_control.tbox.model.VehicleBean;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class VehicleSelectDialog extends DialogFragment implements VehicleListFragment.VehicleSelectCallback {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private OnVehicleSelectListener listener;
    private Context context;
    public static VehicleSelectDialog newInstance(OnVehicleSelectListener listener) {
        VehicleSelectDialog fragment = new VehicleSelectDialog();
        Bundle args = new Bundle();
        // The listener is held in a field, not in the arguments Bundle; a re-created dialog takes
        // its parent fragment instead. onVehicleSelected allows it to be null.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme resource changes.
        setStyle(0, DimenResIds.bottomDialogStyle);
        if (listener == null && getParentFragment() instanceof OnVehicleSelectListener) {
            listener = (OnVehicleSelectListener) getParentFragment();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        return inflater.inflate(LayoutResIds.dialogVehicleSelect, container, false);
    }
    @Override
    public void onStart() {
        super.onStart();

        // The window exists only once the dialog has been created, so width, bottom gravity and
        // background are set here rather than in onCreateView. The transparent drawable leaves
        // only the inflated layout's own background visible.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewResIds.btnClose).setOnClickListener(v -> dismiss());
        viewPager = view.findViewById(ViewResIds.viewPager);
        tabLayout =  view.findViewById(ViewResIds.tabLayout);
        List<Fragment> fragments = new java.util.ArrayList<>();
        // The boolean picks which list each page shows. Page order must match the titles array,
        // since the adapter and the tab strip both index into it.
        fragments.add(new VehicleListFragment(this,true));
        fragments.add(new VehicleListFragment(this,false));
        String[] titles = {"我的车辆", "授权车辆"};
        // Keeps both list pages in memory, so switching tabs does not rebuild either list.
        viewPager.setOffscreenPageLimit(2);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager,titles);
        // Marks the first tab as selected to match the pager's starting page.
        tabLayout.onPageSelected(0);
    }
    @Override
    public void onVehicleSelected(VehicleBean vehicle) {
        // The dialog closes whether or not a listener is present.
        if(listener != null) {
            listener.onVehicleChosen(vehicle);
        }
        dismiss();
    }
    public interface OnVehicleSelectListener {
        void onVehicleChosen(VehicleBean vehicle);
    }
}
