/*
 * Feed of published content with a publish button. initData creates a TirePressureFragment loader
 * that loads the page data, and onCreated splits its advertisements into top and bottom banners
 * for a HomeFeedAdapter, together with the article list. Further article pages arrive through
 * onListLoaded, which appends them and closes load-more once the adapter holds the reported total.
 * Pull to refresh resets paging, reloads and notifies an ActionListener, while scrolling reports
 * the first item's offset to a PositionListener. The publish button opens the publish page for
 * logged-in users and the login page otherwise.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.TirePressureFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.adapter.HomeFeedAdapter;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.AdvertisementBean;
import com.evberex.pickup.model.CreateBean;
import com.evberex.pickup.views.ActionListener;
import com.evberex.pickup.views.PositionListener;

import java.util.List;
import java.util.stream.Collectors;

import listener.CreateListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.binding.FragmentTogetherCreateBinding;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class PublishFragment extends BaseBindingFragment<FragmentTogetherCreateBinding> implements CreateListener {
    /**
     * Captured in onViewCreated for the adapter and the layout manager.
     */
    private Context context;
    /**
     * Created in initData; both refresh handlers skip their request while it is null.
     */
    private TirePressureFragment loader;
    private PositionListener listener;
    private ActionListener tabListener;
    /**
     * The last article page received: it starts at 1, rises in onListLoaded and returns to 1 on
     * refresh.
     */
    private int page = 1;
    private HomeFeedAdapter adapter;

    @Override
    public void onCreated(CreateBean data) {
        if(data != null){
            // Type "0" ads feed the top banner and type "1" ads the bottom banner, capped at 1000
            // entries; other or null types are dropped.
            List<AdvertisementBean> topAdBanner = data.advertisementBeanList.stream().filter(ad -> TextUtils.equals(ad.secondType, "0")).collect(Collectors.toList());

            List<AdvertisementBean> bottomAdBanner = data.advertisementBeanList.stream().filter(ad -> TextUtils.equals(ad.secondType, "1")).limit(1000).collect(Collectors.toList());

            // Unlike the home feed, there is no topic list; a null result leaves the adapter
            // unchanged.
            adapter.setData(topAdBanner, bottomAdBanner, data.articleList);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loader = new TirePressureFragment(this);
        // Requests the first screen of data; results come back through onCreated and onListLoaded.
        loader.loadCreateInfo();
    }

    @Override
    protected FragmentTogetherCreateBinding initBindView() {
        return FragmentTogetherCreateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Left empty, as this screen has no skeleton to start or stop.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onListLoaded(List articleBeanList, int total) {
        adapter.appendArticles(articleBeanList);
        // Advanced only after a page lands, so load-more asks for the next one; a request that
        // never returns leaves the value unchanged.
        page++;
        // Worked example with total 30: holding 20 after a page keeps load-more open, while a page
        // that brings the count to 30 or more ends it with no-more-data.
        if(adapter.getArticleCount()>=total){//全部加载完成
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        adapter = new HomeFeedAdapter(context);
        binding.togetherList.setAdapter(adapter);
        binding.togetherList.setLayoutManager(new LinearLayoutManager(context));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances only once the requested articles have been loaded.
                if(loader != null)loader.loadArticles(page + 1);
            }

            /**
             * 刷新页面
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(loader != null){
                    // Reset before reloading so the first load-more after a refresh asks for page
                    // 2.
                    page = 1;
                    loader.loadCreateInfo();
                }
                // The action listener is notified on every refresh, even when no loader exists.
                if(tabListener != null)tabListener.onAction();
                // Finishes the refresh animation at once rather than when the reload returns.
                binding.refreshLayout.finishRefresh();
            }
        });

        binding.addArticleImage.setOnClickListener(e->{
            // Logged-out users are sent to the login page, and the publish page is not opened.
            if(!SessionManager.getInstance().isLoggedIn()){
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/user/page/login").navigation();
                return;
            }
            ARouter.getInstance().build("/pick/web_view")
                    .withString("loadUrl","https://cms-h5.app.example/#/sub_pages/Activity/Publish/index")
                    .navigation();
        });


        binding.togetherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // 列表第 0 项的视图
                    View firstVisibleView = linearLayoutManager.findViewByPosition(0);
                    if (firstVisibleView != null) {
                        // The value is 0 when item 0 sits at the top padding and negative as it
                        // scrolls up; with padding 8 and top -92, the reported value is -100.
                        int itemPosition = firstVisibleView.getTop() - recyclerView.getPaddingTop();
                        if(listener != null) {
                            listener.onSelected(itemPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Used when the framework recreates the fragment; both listeners stay null, so offsets and
     * refresh notices are dropped.
     */
    public PublishFragment(){
    }

    public PublishFragment(PositionListener listener, ActionListener actionListener){
        this.listener = listener;
        this.tabListener = actionListener;
    }
}
