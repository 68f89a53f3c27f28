/*
 * Shows two tabbed status pages, exterior first and interior second, in a view pager with a tab
 * strip. The starting page comes from the "tab" intent extra and defaults to 0, and "power_type"
 * is passed only to the exterior fragment. The fragment list and the title array share the same
 * order, so index 0 is the exterior page and index 1 is the interior page.
 */
package com.evberex.car_control.tbox.ui;

import androidx.fragment.app.Fragment;

import com.evberex.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.control.TabFragmentAdapter;
import app.ui.binding.TabLayoutBinding;

/**
 * 车辆状态
 */
public class CarStatusActivity extends BaseActivity<TabLayoutBinding> {

    @Override
    protected TabLayoutBinding initBindView() {
        return TabLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setupToolbar(binding.toolbar, null);
        // 获取传参
        int tab = getIntent().getIntExtra("tab", 0);
        // A missing extra gives null, which is passed to the fragment unchanged.
        String powerType = getIntent().getStringExtra("power_type");
        // 配置fragment页
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CarOuterStatusFragment(powerType));
        fragments.add(new CarInnerStatusFragment());
        // 配置tab标题标签
        String[] tabTitle = new String[] {"外部状态", "内部状态"};
        // 初始化适配器
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // Fragments and titles are matched by index, so both lists must keep the same length and
        // order.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitle);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager, tabTitle);
        // 初始化带入位置
        binding.viewPager.setCurrentItem(tab);
        // Called directly so the tab strip shows the starting page as selected; the tab value is
        // not range-checked against the two pages.
        binding.tabLayout.onPageSelected(tab);
    }
}
