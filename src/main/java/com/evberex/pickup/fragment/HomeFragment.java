/*
 * Runs the home tab: a header with a message icon, an add menu and a search bar whose flipper
 * shows keyword texts, over a three-page ViewPager. The header has a light style and a dark style.
 * onSelected chooses between them from a scroll offset sent by the child pages, and applyTheme
 * chooses from the selected page. darkStyle and currentColorRes record the style now shown, so
 * keyword texts are recolored only when their color changes. The presenter created in onCreate
 * loads data and the popup, and the results come back through the UserListener callbacks. A sticky
 * ChangeToActivityTab event sets tabPending, and onResume uses it to switch to the second page.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.HomePresenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding.FragmentRecommendBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.ui.CustomPopup;
import com.evberex.pickup.R;
import com.evberex.pickup.adapter.HomePagerAdapter;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.PopupBean;
import com.evberex.pickup.model.SearchKeyEntity;
import com.evberex.pickup.model.UserDetailBean;
import com.evberex.pickup.model.UserPointBean;
import com.evberex.pickup.model.event.ChangeToActivityTab;
import com.evberex.pickup.views.ActionListener;
import com.evberex.pickup.views.PopupDialog;
import com.evberex.pickup.views.PositionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.UserListener;

public class HomeFragment extends BaseBindingFragment<FragmentRecommendBinding> implements PositionListener, ActionListener, UserListener {

    private HomePresenter presenter;
    /**
     * Both drawables are loaded once in onViewCreated and used by onSelected; applyTheme loads
     * fresh ones each time instead.
     */
    private Drawable whiteBackground;
    private Drawable newBackground;
    /**
     * Set by the sticky tab event and cleared once onResume has switched pages.
     */
    private boolean tabPending;
    /**
     * True after onSelected applies the dark style; while it is true, applyTheme leaves pages 0
     * and 2 in that style.
     */
    private boolean darkStyle;

    /**
     * Holds the color resource last applied to the keyword texts, so repeated scroll callbacks
     * skip recoloring when nothing changed.
     */
    private int currentColorRes = -1; // -1 表示未初始化


    @Override
    protected FragmentRecommendBinding initBindView() {
        return FragmentRecommendBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onComplete() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void changeTab(ChangeToActivityTab tab) {
        // Removing the sticky event means it takes effect once, not again on a later registration.
        EventBus.getDefault().removeStickyEvent(tab);
        tabPending = true;
    }


    @Override
    public void onDetailLoaded(UserDetailBean bean) {

    }

    @Override
    public void onRecordsLoaded(List result) {
        // A null list leaves the dot as it is; an empty list hides it.
        if (result != null) {
            boolean isNotEmpty = !result.isEmpty();
            binding.hasMessageDot.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onEntriesLoaded(List result) {
        // A null or empty result keeps the keyword views already in the flipper.
        if (result != null && !result.isEmpty()) {
            binding.messageFlipper.removeAllViews();
            result.forEach((Consumer<SearchKeyEntity>) item -> {
                // Null items and items with an empty termsName are skipped, so three items with
                // one blank name give two views.
                if (item != null && !TextUtils.isEmpty(item.termsName)) {
                    TextView view = new TextView(getContext());
                    view.setText(getString(R.string.search_key_word, item.termsName));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    view.setGravity(Gravity.CENTER_VERTICAL);
                    binding.messageFlipper.addView(view);
                }
            });
            // New keyword views take the header's current text color, or the light-header color
            // before any style has been applied.
            if (currentColorRes == -1) {
                currentColorRes = R.color.white_half;
            }
            tintSearchTexts(currentColorRes);
        }
    }

    /** Shows the marketing popup that the backend gives, as often as its frequency allows. */
    public void onPopupLoaded(PopupBean popup) {
        if (PopupDialog.shouldShow(popup)) {
            new PopupDialog(getContext(), popup).show();
        }
    }

    @Override
    public void onAction() {
        // Child pages get this fragment as their ActionListener, so their action reloads the home
        // data.
        presenter.loadData();
    }


    @Override
    public void onClick(View v) {
        // The base handler runs before the login gate; a logged-out click then opens the login
        // page and stops.
        super.onClick(v);
        if (!SessionManager.getInstance().isLoggedIn()) {
            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/user/page/login")
                    .navigation();
            return;
        }
        if (v.getId() == R.id.aiv_message) {
            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/mine/message/index")
                    .navigation();
        } else if (v.getId() == R.id.iv_add_info) {
            // Drop-down menu under the add icon; both entries open the publishing page, the second
            // with type=1.
            new CustomPopup.Builder(getContext())
                    .setLayoutRes(R.layout.layout_home_menu)
                    .setOnInflatedListener(view -> {
                        view.findViewById(R.id.ll_post_article).setOnClickListener(v1 -> {
                            ARouter.getInstance()
                                    .build("/pick/web_view")
                                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/Activity/Publish/index")
                                    .navigation();
                        });
                        view.findViewById(R.id.ll_ask).setOnClickListener(v1 -> {
                            ARouter.getInstance()
                                    .build("/pick/web_view")
                                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/Activity/Publish/index?type=1")
                                    .navigation();
                        });
                    })
                    .build().showAsDropDown(binding.addInfoIcon);

        } else if (v.getId() == R.id.ll_header_search) {
            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/search/index")
                    .navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts in onCreate, so it runs once per fragment instance and not again when
        // only the view is recreated.
        presenter = new HomePresenter(this);
        presenter.loadData();
        presenter.loadPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointsLoaded(UserPointBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on resume so the switch happens when the fragment is visible again, whatever
        // thread posted the event.
        if (tabPending) {
            binding.recommendPager.setCurrentItem(1);
            // Flips true to false, so the switch happens only once per event.
            tabPending = !tabPending;
        }
        // Logged in, the user info is refreshed; logged out, the message dot is hidden.
        if (SessionManager.getInstance().isLoggedIn()) {
            presenter.refreshUserInfo();
        } else {
            binding.hasMessageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps repeated view creation from registering twice;
        // unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<Fragment> fms = new ArrayList<>();
        // Both child pages get this fragment twice, since it implements both PositionListener and
        // ActionListener.
        fms.add(new HomeFragment2(this, this));
        fms.add(new ShopListFragment());
        fms.add(new PublishFragment(this, this));

        //创建适配器
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(),
                fms, new String[]{"资讯", "活动", "社区"});

        //盛放的容器
        binding.recommendPager.setAdapter(adapter);
        // Keeps all three pages alive, so swiping never destroys one or loses its scroll state.
        binding.recommendPager.setOffscreenPageLimit(fms.size());
        binding.recommendPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a page change restyles the header here; ViewPager does not call this for
                // the first page.
                applyTheme(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The titles must match the adapter's titles and the count of fms.
        binding.recommendTabs.setViewPager(binding.recommendPager, new String[]{"资讯", "活动", "社区"});
        // Marks the first tab as selected, because the page listener does not fire for the first
        // page.
        binding.recommendTabs.onPageSelected(0);
        whiteBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_white_10_with_2dp, null);
        newBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_new_f9_with_2dp, null);

        setClickListeners(binding.messageIcon, binding.addInfoIcon, binding.headerSearchLayout);

    }


    // Fades the header to white as the page scrolls and switches to dark icons past half opacity.
    @Override
    public void onSelected(int top) {
        // top -250 gives 127 (light style), and top 260 gives 132 (dark style); 500 or more clamps
        // at 255.
        int alpha = (int) ((Math.abs(top) / 500f) * 255);
        if (alpha > 255) {
            alpha = 255;
        }
        binding.tabContainer.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

        // Past half opacity (alpha 128 to 255), the white header needs dark text and icons.
        if (alpha > 127) {
            binding.recommendTabs.setTextSelectColor(ContextCompat.getColor(requireContext(), R.color.black_2F2F2F));
            binding.recommendTabs.setTextUnselectColor(ContextCompat.getColor(requireContext(), R.color.black_2F2F2F));
            binding.recommendTabs.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.black_2F2F2F));
            binding.messageIcon.setImageResource(R.drawable.icon_black_message);
            binding.addInfoIcon.setImageResource(R.drawable.icon_black_add);
            darkStyle = true;
            binding.headerSearchLayout.setBackground(newBackground);
            binding.homeSearchIcon.setImageResource(R.drawable.icon_gray_50_search);
            // Recolors the keyword texts only when the color changes, since this runs on every
            // scroll event.
            if (currentColorRes != R.color.gray_999999) {
                tintSearchTexts(R.color.gray_999999);
                currentColorRes = R.color.gray_999999;
            }
        } else {
            binding.recommendTabs.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.white));
            binding.recommendTabs.setTextSelectColor(ContextCompat.getColor(requireContext(), R.color.white));
            binding.recommendTabs.setTextUnselectColor(ContextCompat.getColor(requireContext(), R.color.white_light));
            binding.messageIcon.setImageResource(R.drawable.icon_white_message);
            binding.addInfoIcon.setImageResource(R.drawable.icon_white_add);
            darkStyle = false;

            binding.headerSearchLayout.setBackground(whiteBackground);
            binding.homeSearchIcon.setImageResource(R.drawable.icon_white_search);

            if (currentColorRes != R.color.white_half) {
                tintSearchTexts(R.color.white_half);
                currentColorRes = R.color.white_half;
            }
        }
    }

    // Pages 0 and 2 use the transparent header unless it is already dark; page 1 always uses the white one.
    private void applyTheme(int position) {
        // Page 0 or 2 in dark style matches neither branch, so the header keeps its dark look and
        // only the tabs are refreshed.
        if ((position == 0 || position == 2) && !darkStyle) {
            binding.tabContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
            binding.recommendTabs.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.white));
            binding.recommendTabs.setTextSelectColor(ContextCompat.getColor(requireContext(), R.color.white));
            binding.recommendTabs.setTextUnselectColor(ContextCompat.getColor(requireContext(), R.color.white_light));
            binding.messageIcon.setImageResource(R.drawable.icon_white_message);
            binding.addInfoIcon.setImageResource(R.drawable.icon_white_add);

            binding.headerSearchLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.bg_white_10_with_2dp, null));
            binding.homeSearchIcon.setImageResource(R.drawable.icon_white_search);

            if (currentColorRes != R.color.white_half) {
                tintSearchTexts(R.color.white_half);
                currentColorRes = R.color.white_half;
            }
        } else if (position == 1) {
            // Page 1 gets the opaque white header with dark text, whatever the scroll state.
            binding.tabContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            binding.recommendTabs.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.black_2F2F2F));
            binding.recommendTabs.setTextSelectColor(ContextCompat.getColor(requireContext(), R.color.black_2F2F2F));
            binding.recommendTabs.setTextUnselectColor(ContextCompat.getColor(requireContext(), R.color.black_2F2F2F));
            binding.messageIcon.setImageResource(R.drawable.icon_black_message);
            binding.addInfoIcon.setImageResource(R.drawable.icon_black_add);
            binding.headerSearchLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.bg_new_f9_with_2dp, null));
            binding.homeSearchIcon.setImageResource(R.drawable.icon_gray_50_search);

            if (currentColorRes != R.color.gray_999999) {
                tintSearchTexts(R.color.gray_999999);
                currentColorRes = R.color.gray_999999;
            }
        }
        // Refreshes the tab strip so the new indicator and text colors show.
        binding.recommendTabs.notifyDataSetChanged();
    }

    /**
     * Colors only the TextView children of the flipper and skips any other views; an empty flipper
     * does nothing.
     */
    private void tintSearchTexts(int colorResId) {
        ViewGroup layout = binding.messageFlipper;
        int color = ContextCompat.getColor(requireContext(), colorResId);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
