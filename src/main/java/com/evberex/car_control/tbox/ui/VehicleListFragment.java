/*
 * Lists controllable vehicles in a RecyclerView and passes a tapped one to a
 * VehicleSelectCallback. initView fetches vehicles from TBoxManager, keeps those whose authType
 * matches filterByAuth, and then installs an adapter or shows the empty layout. filterByAuth
 * survives re-creation through the saved-state bundle, and the callback falls back to the parent
 * fragment when none was given.
 */
package com.evberex.car_control.tbox.ui;

import base.BaseBindingFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.control.VehicleListAdapter;
import app.ui.binding.RecyclerListBinding;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.VehicleBean;

import java.util.List;
import java.util.stream.Collectors;

public class VehicleListFragment extends BaseBindingFragment<RecyclerListBinding> implements VehicleListAdapter.OnVehicleSelectedListener {

    public interface VehicleSelectCallback {
        void onVehicleSelected(VehicleBean vehicle);
    }

    private VehicleSelectCallback listener;
    /**
     * When true, only vehicles with authType 0 are kept; when false, only vehicles with any other
     * authType are kept.
     */
    private boolean filterByAuth;

    private static final String STATE_FILTER_BY_AUTH = "filterByAuth";

    public VehicleListFragment() {
    }

    /**
     * A fragment the system re-creates through the no-argument constructor gets filterByAuth back
     * from its saved state and the listener from its parent, the dialog that holds it.
     */
    public VehicleListFragment(VehicleSelectCallback listener, boolean filterByAuth) {
        this.listener = listener;
        this.filterByAuth = filterByAuth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag written by onSaveInstanceState. Without a saved bundle, the
        // constructor value stays, which is false for the no-argument constructor.
        if (savedInstanceState != null) {
            filterByAuth = savedInstanceState.getBoolean(STATE_FILTER_BY_AUTH);
        }
        // The parent is used only if it implements the callback. Otherwise listener stays null,
        // and onVehicleSelected drops taps.
        if (listener == null && getParentFragment() instanceof VehicleSelectCallback) {
            listener = (VehicleSelectCallback) getParentFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_FILTER_BY_AUTH, filterByAuth);
    }

    @Override
    protected RecyclerListBinding initBindView() {
        return RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set here, while the adapter is attached later from the
        // asynchronous vehicle callback.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    @Override
    protected void initView() {
        super.initView();
        // 主动获取车辆列表
        TBoxManager.getInstance().getControllableVehicles(vehicles -> {
            if (vehicles != null && !vehicles.isEmpty()) {
                // For example, with authTypes [0, 1, 0], filterByAuth true keeps two vehicles and
                // false keeps one. An empty result shows the empty layout.
                List<VehicleBean> filteredVehicles = vehicles.stream()
                        .filter(v -> filterByAuth == (v.authType == 0))
                        .collect(Collectors.toList());
                if (filteredVehicles.isEmpty()) {
                    setListVisible(false);
                    return;
                }
                VehicleListAdapter adapter = new VehicleListAdapter(filteredVehicles, this);
                binding.recyclerView.setAdapter(adapter);
                setListVisible(true);
            } else {
                setListVisible(false);
            }
        });
    }

    @Override
    public void onVehicleSelected(VehicleBean vehicle) {
        if (listener != null) {
            listener.onVehicleSelected(vehicle);
        }
    }

    /**
     * The list and listLayout are mutually exclusive. listLayout appears when the fetch returns
     * null, an empty list, or nothing survives the filter.
     */
    private void setListVisible(boolean visible) {
        binding.recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.listLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
