/*
 * Drives the user's profile page: the header with avatar, nickname, signature, badge, level,
 * points and badge count, a bottom menu list, and a top bar that fades in as the content scrolls.
 * On each resume it starts three DataHelper loads when the session is logged in; otherwise it
 * resets every header view to placeholders. DataHelper is built with the fragment itself, and the
 * UserListener callbacks below write the loaded results into the views. Clicks send logged-out
 * users to a login web page; for everyone else, openByViewId looks up the view id in MENU_URLS and
 * opens that page through the router's web view route.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.DataHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.MeBinding;
import app.common.prefs.PreferencesHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.adapter.MenuAdapter;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.UserDetailBean;
import com.evberex.pickup.model.UserPointBean;
import com.evberex.pickup.views.ItemDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.UserListener;

public class MineFragment extends BaseBindingFragment<MeBinding> implements UserListener {

    // URL映射表
    private static final Map<Integer, String> MENU_URLS = new HashMap<Integer, String>() {{
        put(R.id.iv_message, "https://cms-h5.portal.example/#/sub_pages/mine/message/index");
        put(R.id.iv_settting, "https://cms-h5.portal.example/#/sub_pages/mine/setting/index");
        put(R.id.iv_sign, "https://cms-h5.portal.example/#/sub_pages/mine/signIn/index");
        put(R.id.ll_member, "https://cms-h5.portal.example/#/sub_pages/mine/myVip/index");
        put(R.id.ll_integral, "https://cms-h5.portal.example/#/sub_pages/mine/taskPoint/index");
        put(R.id.ll_badge, "https://cms-h5.portal.example/#/sub_pages/mine/badge/index");
        put(R.id.ll_appointment, "https://cms-h5.portal.example/#/sub_pages/mine/reserve/index");
        put(R.id.ll_order, "https://cms-h5.portal.example/#/sub_pages/mine/myOrderSummary/index");
        put(R.id.ll_activity, "https://cms-h5.portal.example/#/sub_pages/mine/activity/index");
        put(R.id.ll_interest, "https://cms-h5.portal.example/#/sub_pages/mine/equity/index");
        // The avatar page ends in an id query parameter with no value, and openByViewId appends
        // the stored user_id to it.
        put(R.id.ic_avatar, "https://cms-h5.portal.example/#/sub_pages/mine/persionInfo/index?id=");
        put(R.id.ll_user_name, "https://cms-h5.portal.example/#/sub_pages/mine/userInfo/index");
        put(R.id.cl_my_car, "https://cms-h5.portal.example/#/sub_pages/mine/myVehicle/index");
    }};
    /**
     * Built when the fragment is constructed, before any view exists, so only the loads started in
     * onResume may touch the binding through the callbacks.
     */
    private final DataHelper dataHelper = new DataHelper(this);
    /**
     * Stays null until onViewCreated sets it; onDetailLoaded hands it to the image loader, so a
     * detail result must not arrive before the view is created.
     */
    private Context context;

    /**
     * Ids missing from MENU_URLS open nothing. For example, R.id.ll_order opens its mapped page
     * unchanged, while R.id.ic_avatar gets the saved user_id added to the end of its URL.
     */
    private void openByViewId(int viewId) {
        String url = MENU_URLS.get(viewId);
        if (url != null) {
            if (viewId == R.id.ic_avatar) {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", url + PreferencesHelper.getString("user_id", null))
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", url)
                        .navigation();
            }
        }
    }

    @Override
    protected MeBinding initBindView() {
        // Inflates the layout with no parent container.
        return MeBinding.inflate(getLayoutInflater());
    }

    /**
     * Load start and completion change nothing on this page, so both callbacks are empty.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onDetailLoaded(UserDetailBean userDetail) {
        // A null detail leaves whatever the header already shows.
        if (userDetail != null) {
            ImageLoader.getInstance().loadCircleImage(context, userDetail.getAvatar(), binding.icAvatar);
            binding.tvUsername.setText(userDetail.getNickname());
            // A null or empty blurb falls back to the default signature string.
            binding.tvSignContent.setText(TextUtils.isEmpty(userDetail.getBlurb()) ? getString(R.string.default_sigin) : userDetail.getBlurb());
            // A null icon leaves the badge view's visibility as it was; it is hidden only by the
            // logged-out branch of onResume.
            if (userDetail.getIcon() != null) {
                binding.ivHuizhang.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadCircleImage(context, userDetail.getIcon(), binding.ivHuizhang);
            }
        }
    }

    @Override
    public void onRecordsLoaded(List list) {
        // A null list keeps the dot as it is; an empty list hides it, and one or more entries show
        // it.
        if (list != null) {
            // 更新消息提示点状态
            binding.viewHasMsg.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Entries are not shown on this page, so this callback does nothing.
     */
    @Override
    public void onEntriesLoaded(List list) {
    }

    @Override
    public void onClick(View v) {
        // 检查登录状态
        if (!SessionManager.getInstance().isLoggedIn()) {
            // Logged-out users get the login page whichever view was tapped, and the return skips
            // the menu lookup.
            ARouter.getInstance().build("/pick/web_view")
                    .withString("loadUrl", "https://cms-h5.portal.example/#/sub_pages/user/page/login")
                    .navigation();
            return;
        }
        openByViewId(v.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from another screen after logging in or out
        // refreshes the header.
        if (SessionManager.getInstance().isLoggedIn()) {
            dataHelper.loadUserDetail();
            dataHelper.loadMessageList();
            dataHelper.loadUserPoints();
        } else {
            // 用户未登录时，重置所有数据
            binding.tvUsername.setText("未登录");
            binding.tvSignContent.setText(getString(R.string.default_sigin));
            binding.icAvatar.setImageResource(R.mipmap.icon_default_avatar);
            binding.viewHasMsg.setVisibility(View.GONE);
            binding.ivHuizhang.setVisibility(View.GONE);
            // Clearing the Lv. prefix and showing dashes undoes what onPointsLoaded writes.
            binding.tvLeverTip.setText("");
            binding.tvLeverCount.setText("-");
            binding.tvQlCoin.setText("-");
            binding.tvHzCount.setText("-");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored here so that onDetailLoaded has a context for image loading.
        context = getContext();

        // 配置底部菜单列表
        binding.rvBottomMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        MenuAdapter menuAdapter = new MenuAdapter(getContext());
        binding.rvBottomMenu.setAdapter(menuAdapter);
        // Both size arguments are 18dp converted to pixels for the device's density.
        binding.rvBottomMenu.addItemDecoration(new ItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(getContext(), 18.0F), DensityUtils.dpToPx(getContext(), 18.0F)));

        // 滚动渐变色处理
        binding.svContent.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // A negative scrollY is skipped, so the header keeps its last alpha.
            if (scrollY >= 0) {
                // 透明渐渐变化，通过滚动距离计算透明度，最大滚动距离为500px，达到顶部背景颜色不透明
                int alpha = (int) ((float) scrollY / 500 * 255f);
                if (alpha > 255) {
                    alpha = 255; // 确保alpha不超过255
                }
                // Only the alpha changes with scrolling; the colour channels stay fixed at FB, FB,
                // FA.
                binding.clTopHeader.setBackgroundColor(Color.argb(alpha, 0xfb, 0xfb, 0xfa));
            }
        });
        // 设置所有点击事件
        setClickListeners(
                binding.ivMessage, binding.ivSettings, binding.icAvatar, binding.icAvatar,
                binding.llUserName, binding.llMember, binding.llIntegral, binding.llBadge,
                binding.clMyCar, binding.llAppointment, binding.llOrder, binding.llActivity, binding.llInterest, binding.ivSign
        );
    }

    @Override
    public void onPointsLoaded(UserPointBean userPoint) {
        if (userPoint != null) {
            // The Lv. prefix appears only once points have loaded and is cleared again on a
            // logged-out resume.
            binding.tvLeverTip.setText("Lv.");
            binding.tvLeverCount.setText(String.valueOf(userPoint.level));
            // The text is capped above 99999: 123456 shows as 99999+, while 99999 itself shows in
            // full.
            binding.tvQlCoin.setText(userPoint.pointsCount > 99999 ? "99999+" : String.valueOf(userPoint.pointsCount));
            binding.tvHzCount.setText(String.valueOf(userPoint.badgeCount));
        }
    }
}
