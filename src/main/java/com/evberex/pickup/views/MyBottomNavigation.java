/*
 * Builds a five-tab bottom bar, indexed 0 to 4: home, service, car, store and mine. A tap maps its
 * container to an index, ignores a repeat of the current tab, hides the keyboard and calls
 * setSelectedViewStatus. That method notifies the listener, records currentItem, plays the chosen
 * tab's GIF once through Glide, resets the other tabs to static icons and recolours the labels. A
 * holiday string swaps icons through HolidayHelper maps keyed by tab index and falls back to
 * defaults. The store tab needs a logged-in session; otherwise the login web page opens and the
 * selection stays unchanged.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.evberex.common.utils.DensityUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.common.SessionManager;

import holiday.HolidayHelper;
import log.AppLogger;

import java.util.Map;

public class MyBottomNavigation extends LinearLayout implements View.OnClickListener {
    private ImageView homeIcon, serviceIcon, myCarIcon, storeIcon, mineIcon;
    private TextView homeText, serviceText, myCarText, storeText, mineText;
    /**
     * Stays -1 only until the constructor selects tab 0. After that it holds the last index given
     * to setSelectedViewStatus or setCurrentItem.
     */
    private int currentItem = -1;
    private Context context;
    private OnTabSelectedListener tabListener;
    /**
     * A null value means default icons are used; only setHoliday changes it.
     */
    private String holiday;

    public MyBottomNavigation(Context context) {
        this(context, null);
    }

    public MyBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBottomNavigation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout and returns this, so v and this
        // search the same view tree.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navigation_layout, this);
        homeIcon = v.findViewById(R.id.iv_home);
        homeText = v.findViewById(R.id.tv_home);
        serviceIcon = v.findViewById(R.id.iv_gc);
        serviceText = v.findViewById(R.id.tv_gc);
        myCarIcon = v.findViewById(R.id.iv_my_car);
        myCarText = v.findViewById(R.id.tv_my_car);
        storeIcon = v.findViewById(R.id.iv_store);
        storeText = v.findViewById(R.id.tv_store);
        mineIcon = v.findViewById(R.id.iv_mine);
        mineText = v.findViewById(R.id.tv_mine);

        // A null container is skipped by setViewClickListener, so that tab simply cannot be
        // tapped.
        setViewClickListener(findViewById(R.id.ll_home), findViewById(R.id.ll_gc), findViewById(R.id.ll_my_car), findViewById(R.id.ll_store), v.findViewById(R.id.ll_mine));
        // This runs before any listener can be attached, so the initial selection of tab 0 is
        // never reported to one.
        setSelectedViewStatus(0);
    }

    /**
     * 根据节日和索引返回对应的资源ID
     * 
     * @param holiday 节日标识，如果为null则使用默认资源
     * @param itemIndex 底部导航项索引
     * @param defaultFallback 默认回退资源
     * @param isSelected 是否为选中状态
     * @return 对应的资源ID
     */
    private int resolveTabResource(String holiday, int itemIndex, int defaultFallback, boolean isSelected) {
        if (holiday == null) {
            return defaultFallback;
        }
        try {
            // isSelected chooses between the selected and unselected HolidayHelper maps, both
            // keyed by tab index.
            Map<Integer, Integer> tabMap = isSelected ? 
                HolidayHelper.getSelectedTabIcons(holiday) : 
                HolidayHelper.getUnselectedTabIcons(holiday);
            
            // 确保 tabMap 不为 null 且包含所需的键
            if (tabMap != null && tabMap.containsKey(itemIndex)) {
                Integer resId = tabMap.get(itemIndex);
                // A key that maps to null still yields the fallback. For example, a map {0: a}
                // asked for index 1 returns defaultFallback.
                return resId == null ? defaultFallback : resId;
            }
            return defaultFallback;
        } catch (Exception e) {
            // Any exception from the holiday lookup is logged and replaced by the fallback, so
            // icons are still set.
            AppLogger.log("getHolidayTabResource", "Error getting holiday tab resource: " + e.getMessage());
            return defaultFallback;
        }
    }

    public int getSelectedTabResource(String holiday, int itemIndex, int defaultFallback) {
        return resolveTabResource(holiday, itemIndex, defaultFallback, true);
    }

    public int getUnselectedTabResource(String holiday, int itemIndex, int defaultFallback) {
        return resolveTabResource(holiday, itemIndex, defaultFallback, false);
    }

    private void setViewClickListener(View... view) {
        for (View v : view) {
            if (null != v) {
                v.setOnClickListener(this);
            }
        }
    }

    public TextView getBuyCarTv() {
        return myCarText;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public OnNavigationPositionListener getOnNavigationPositionListener() {
        return null;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return tabListener;
    }

    @Override
    public void onClick(View v) {
        int position = -1;
        if (v.getId() == R.id.ll_home) {
            position = 0;
        } else if (v.getId() == R.id.ll_gc) {
            position = 1;
        } else if (v.getId() == R.id.ll_my_car) {
            position = 2;
        } else if (v.getId() == R.id.ll_store) {
            // 未登录时跳转登录页
            if (!SessionManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/pick/web_view")
                        .withString("loadUrl", "https://h5.pickup.example/#/sub_pages/user/page/login")
                        .navigation();
                return;
            }
            position = 3;
        } else if (v.getId() == R.id.ll_mine) {
            position = 4;
        }
        // A tap on the tab already selected does nothing: the keyboard is not hidden and the
        // listener is not called.
        if (currentItem == position) {
            return;
        }
        DensityUtils.hideKeyboard(context);
        setSelectedViewStatus(position);
    }

    /**
     * Updates the index and notifies the listener but leaves the icons and label colours as they
     * were. A later tap on this tab is then ignored by onClick's equality check.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        if (tabListener != null) {
            tabListener.onTabSelected(position, false);
        }
    }

    /**
     * Loads the home tab's selected GIF and the unselected icons of tabs 1 to 4, whatever
     * currentItem is, and leaves the label colours unchanged.
     */
    public void setHoliday(String holiday) {
        this.holiday = holiday;
        
        loadGifIcon(homeIcon, getSelectedTabResource(holiday, 0, R.mipmap.icon_home_select_gif));
        serviceIcon.setImageResource(getUnselectedTabResource(this.holiday, 1, R.mipmap.icon_service_unselect));
        myCarIcon.setImageResource(getUnselectedTabResource(this.holiday, 2, R.mipmap.icon_my_car));
        storeIcon.setImageResource(getUnselectedTabResource(this.holiday, 3, R.mipmap.icon_store));
        mineIcon.setImageResource(getUnselectedTabResource(this.holiday, 4, R.mipmap.icon_mine));
    }

    public void setOnNavigationPositionListener(OnNavigationPositionListener listener) {

    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }

    /**
     * 设置底部点击高亮状态
     *
     * @param position 位置
     */
    public void setSelectedViewStatus(int position) {
        // The listener runs before currentItem changes, so getCurrentItem called inside
        // onTabSelected still returns the previous tab. This class always passes false as the
        // flag.
        if (tabListener != null) {
            tabListener.onTabSelected(position, false);
        }
        currentItem = position;

        if(position == 0){
            loadGifIcon(homeIcon, getSelectedTabResource(holiday, 0, R.mipmap.icon_home_select_gif));
        }else{
            // Clearing first cancels any GIF load still in progress for this icon, so it cannot
            // overwrite the static icon set on the next line.
            Glide.with(this.context.getApplicationContext()).clear(homeIcon);
            homeIcon.setImageResource(getUnselectedTabResource(holiday, 0, R.mipmap.icon_home));
        }

        if(position == 1){
            loadGifIcon(serviceIcon, getSelectedTabResource(holiday, 1, R.mipmap.icon_service_select_gif));
        }else{
            Glide.with(this.context.getApplicationContext()).clear(serviceIcon);
            serviceIcon.setImageResource(getUnselectedTabResource(holiday, 1, R.mipmap.icon_service_unselect));
        }

        if(position == 2){
            loadGifIcon(myCarIcon, getSelectedTabResource(holiday, 2, R.mipmap.icon_my_car_select_gif));
        }else{
            Glide.with(this.context.getApplicationContext()).clear(myCarIcon);
            myCarIcon.setImageResource(getUnselectedTabResource(holiday, 2, R.mipmap.icon_my_car));
        }

        if(position == 3){
            loadGifIcon(storeIcon, getSelectedTabResource(holiday, 3, R.mipmap.icon_store_select_gif));
        }else{
            Glide.with(this.context.getApplicationContext()).clear(storeIcon);
            storeIcon.setImageResource(getUnselectedTabResource(holiday, 3, R.mipmap.icon_store));
        }

        if(position == 4){
            loadGifIcon(mineIcon, getSelectedTabResource(holiday, 4, R.mipmap.icon_mine_select_gif));
        }else{
            Glide.with(this.context.getApplicationContext()).clear(mineIcon);
            mineIcon.setImageResource(getUnselectedTabResource(holiday, 4, R.mipmap.icon_mine));
        }

        // 设置文字颜色
        homeText.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.black : R.color.gray_999999));
        serviceText.setTextColor(ContextCompat.getColor(context, position == 1 ? R.color.black : R.color.gray_999999));
        myCarText.setTextColor(ContextCompat.getColor(context, position == 2 ? R.color.black : R.color.gray_999999));
        storeText.setTextColor(ContextCompat.getColor(context, position == 3 ? R.color.black : R.color.gray_999999));
        mineText.setTextColor(ContextCompat.getColor(context, position == 4 ? R.color.black : R.color.gray_999999));
    }

    /**
     * 加载GIF图标
     * @param view 图标视图
     * @param resId GIF资源ID
     */
    private void loadGifIcon(ImageView view, int resId) {
        // 先清除之前的请求
        Glide.with(context.getApplicationContext()).clear(view);
        
        // 使用Glide的GIF加载能力
        Glide.with(context.getApplicationContext())
                .asGif()
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GifDrawable>(view) {
                    // Overriding setResource sends the decoded GifDrawable to showGif instead of
                    // showing it directly. Disk and memory caching are both off, so each selection
                    // decodes a fresh drawable through the application-context Glide instance.
                    @Override
                    protected void setResource(GifDrawable resource) {
                        showGif(resource);
                    }
                    
                    protected void showGif(GifDrawable resource) {
                        if (resource != null) {
                            resource.setLoopCount(1); // 设置播放次数
                            resource.stop();
                            // With a loop count of 1, stopping and restarting from the first frame
                            // makes the animation play exactly once each time the tab is selected.
                            resource.startFromFirstFrame();
                            view.setImageDrawable(resource);
                        }
                    }
                });
    }

    public interface OnNavigationPositionListener {}

    public interface OnTabSelectedListener {
        /**
         * position is the selected index as passed to setSelectedViewStatus or setCurrentItem;
         * flag is always false in this class's calls.
         */
        void onTabSelected(int position, boolean flag);
    }
}
