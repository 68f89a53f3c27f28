/*
 * Hosts one child fragment in a container, either a VehicleControlFragment or a CarListFragment,
 * and swaps between them. On view creation it registers with EventBus and asks TBoxManager for the
 * user's vehicles. It then chooses the child from the returned VIN and a stored preference, and
 * for logged-in users fetches a TSP token that it passes to TBoxManager. The child is replaced
 * again on each HasCarControlEvent, by switchTab (which flips the stored preference), and on
 * resume when a logged-out user is still on the control page. Title changes go out as
 * ChangeTabNameEvent posts.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ManageBinding;
import app.common.prefs.PreferencesHelper;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.ui.VehicleControlFragment;
import com.evberex.pickup.R;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.TspTokenBean;
import com.evberex.pickup.model.event.ChangeTabNameEvent;
import com.evberex.pickup.model.event.HasCarControlEvent;

import api.ArticleApi;

import log.AppLogger;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.TabSwitchListener;

import app.net.rx.ErrorObserver;

/**
 * 管理车辆
 * */
public class ManageFragment extends BaseBindingFragment<ManageBinding> implements TabSwitchListener {
    /**
     * Captured in onViewCreated and used to read string resources for tab titles.
     */
    private Context context;
    /**
     * Holds the token request's subscription so that onDestroyView can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private void refreshFragment(){
        // Acts only when logged out and the control page is showing; a logged-in user, or one
        // already on the list page, is left as is.
        if(!SessionManager.getInstance().isLoggedIn()){
            if(getChildFragmentManager().findFragmentById(R.id.fragment) instanceof VehicleControlFragment) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, new CarListFragment(this)).commit();
                // Retitles the tab to match the list page just put in place.
                EventBus.getDefault().post(new ChangeTabNameEvent(context.getString(R.string.manage_buy_car)));
            }
        }
    }

    private void hideContent(){
        // Both this helper and showContent check binding for null before touching the view.
        if(binding != null) binding.shimmerContainerBuyCar.setVisibility(View.GONE);
    }

    private void showContent(){
        if(binding != null) binding.shimmerContainerBuyCar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ManageBinding initBindView() {
        return ManageBinding.inflate(getLayoutInflater());
    }

    /**
     * 取到 vin 时按 showControl 选择车控页或车辆列表页，否则显示车辆列表页
     * */
    public void initTabContent(boolean showControl){
        // The shimmer stays visible until the vehicle callback has chosen and committed a child.
        showContent();
        TBoxManager.getInstance().loadUserVehicleList(vin->{
            // Skips the swap when the fragment has no activity or is detached by the time the
            // callback runs.
            if(getActivity()==null || isDetached()) return;
            BaseBindingFragment fragment;
            // A non-empty VIN with showControl true gives the control page titled with
            // title_manage; with false it gives the list page titled manage_buy_car. An empty or
            // null VIN gives the list page and posts no title.
            if(!TextUtils.isEmpty(vin)) {
                if(showControl){
                    EventBus.getDefault().post(new ChangeTabNameEvent(context.getString(R.string.title_manage)));
                    fragment = new VehicleControlFragment(this);
                } else {
                    EventBus.getDefault().post(new ChangeTabNameEvent(context.getString(R.string.manage_buy_car)));
                    fragment = new CarListFragment(this);
                }
            } else {
                fragment = new CarListFragment(this);
            }
            // Allowing state loss lets the replace go through even if the callback runs after
            // state was saved, at the cost of the change not being kept in that saved state.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
            hideContent();
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasCarControl(HasCarControlEvent event){
        // Defaults to the list; only a non-null event whose flag is true selects the control page.
        // The subscription is not sticky, so only events posted while registered (between
        // onViewCreated and onDestroyView) arrive.
        BaseBindingFragment fragment = new CarListFragment(this);
        if(event != null && event.ismHashCarControl() == true){
            fragment = new VehicleControlFragment(this);
        }
        AppLogger.log("ManageFragment", "ManageFragment hasCarControl");
        getChildFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each new view can register again
        // without EventBus rejecting a duplicate.
        EventBus.getDefault().unregister(this);
        // clear cancels the pending token request but keeps the container usable for the next
        // view.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        context = getContext();
        // The stored flag defaults to true, so with no saved choice and a VIN present, the control
        // page is shown.
        initTabContent(PreferencesHelper.getBoolean("S_CURRENT_FRAGMENT_TAG", true));
        if(SessionManager.getInstance().isLoggedIn()){
            fetchTspToken();
        }
    }

    private void fetchTspToken(){
        ArticleApi api = new ArticleApi();
        // doOnSubscribe adds the subscription to disposables before the request runs; a failure is
        // only logged.
        api.getTspToken().doOnSubscribe(disposables::add)
                .doAfterTerminate(()->{

                }).doOnSuccess(data->{
                    if(data != null && data.data != null){
                        TspTokenBean bean = data.data;
                        // The token is passed on only when both the user id and the access token
                        // are present.
                        if(bean.getUserId() != null && bean.getAccessToken() != null){
                            TBoxManager.getInstance().setVehicleParams(bean.getUserId(),bean.getAccessToken());
                        }
                    }
                }).doOnError(e->{
                    AppLogger.log("ManageFragment", "tsp登录刷新异常。");
                })
                .subscribe(ErrorObserver.getInstance());
    }

    @Override
    public void switchTab() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A stored true builds the list page and a false builds the control page, and the flag is
        // then inverted. Example: true shows the list and stores false; the next call shows the
        // control page and stores true.
        boolean controlShown = PreferencesHelper.getBoolean("S_CURRENT_FRAGMENT_TAG", true);

        BaseBindingFragment fragment = new CarListFragment(this);
        if(!controlShown) fragment = new VehicleControlFragment(this);

        PreferencesHelper.putBoolean("S_CURRENT_FRAGMENT_TAG", !controlShown);
        transaction.replace(R.id.fragment, fragment).commit();
    }
}
