/*
 * Home feed: initData creates a HomeLoader that loads home content and, for logged-in users, a
 * draw record, with results returning through HomeListener callbacks. onHomeLoaded splits the
 * advertisements into top and bottom banners and hands them, with topics and articles, to a
 * HomeAdapter. onListLoaded appends further article pages and tells the refresh layout whether
 * more remain. Scrolling reports the first item's offset to a PositionListener, while pull to
 * refresh resets paging, reloads and notifies an ActionListener. A skeleton shimmers from view
 * creation until onComplete reveals the content.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.HomeLoader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.adapter.HomeAdapter;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.AdvertisementBean;
import com.evberex.pickup.model.DrawModel;
import com.evberex.pickup.model.HomeInfoBean;
import com.evberex.pickup.views.ActionListener;
import com.evberex.pickup.views.DrawReminderDialog;
import com.evberex.pickup.views.PositionListener;

import java.util.List;
import java.util.stream.Collectors;

import listener.HomeListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.binding.InfoBinding;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 首页
 * */
public class HomeFragment2 extends BaseBindingFragment<InfoBinding> implements HomeListener{
    /**
     * Captured in onViewCreated and used for the adapter, the layout manager and the draw dialog.
     */
    private Context context;
    /**
     * Receives the scroll offset of item 0; it is null with the no-argument constructor, in which
     * case offsets are dropped.
     */
    private PositionListener listener;
    private ActionListener tabListener;
    /**
     * Created on the first positive draw record and then kept, so later records reuse it.
     */
    private DrawReminderDialog drawDialog;
    /**
     * Created in onViewCreated; every loader callback that changes the list goes through it.
     */
    private HomeAdapter adapter;
    private HomeLoader loader;
    /**
     * Last loaded article page. Load-more requests the page after it and it advances when the
     * articles arrive, so the first extra request asks for page 2; refresh resets it to 1.
     */
    private int page = 1;


    @Override
    protected void initData() {
        super.initData();
        // Created here; the refresh and load-more handlers skip their request while it is null.
        loader = new HomeLoader(this);
        loader.loadHomeInfo();
        // The draw record is requested only for a logged-in session, so logged-out users never see
        // the dialog.
        if(SessionManager.getInstance().isLoggedIn()){
            loader.loadDrawInfo();
        }
    }

    @Override
    protected InfoBinding initBindView() {
        return InfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onComplete() {
        // Stops the skeleton and swaps it for the real content container.
        binding.skeleton.shimmer.stopShimmer();
        binding.skeleton.getRoot().setVisibility(View.GONE);
        binding.clRootContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(List articleBeanList, int total) {
        adapter.appendArticles(articleBeanList);
        // Advances only after a page has arrived, so a request that never returns leaves the next
        // load-more asking for the same page.
        page++;
        // Worked example with total 25: if the adapter holds 15 articles and a page of 10 arrives,
        // the count reaches 25 and the layout is told no more data exists; at 20 it stays open for
        // another load.
        if(adapter.getArticleCount()>=total){//全部加载完成
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onDrawLoaded(DrawModel record) {
        // A missing record, or a count of zero or less, shows nothing.
        if(record == null || record.remainingDrawCount <= 0){
            return;
        }
        // An existing dialog is shown again with the values it was built from; a later record's
        // count does not update it.
        if (drawDialog != null){
            drawDialog.show();
            return;
        }
        drawDialog = new DrawReminderDialog(context, record.remainingDrawCount, record.businessId, record.businessType, record.drawPrizeRuleId);
        drawDialog.show();
    }

    @Override
    public void onHomeLoaded(HomeInfoBean data) {
        if(data != null){
            // Advertisements whose secondType is "0" form the top banner and those with "1" the
            // bottom banner, capped at 1000 entries. Any other value, including null, is dropped.
            List<AdvertisementBean> topAdBanner = data.advertisementBeanList.stream().filter(ad -> TextUtils.equals(ad.secondType, "0")).collect(Collectors.toList());

            List<AdvertisementBean> bottomAdBanner = data.advertisementBeanList.stream().filter(ad -> TextUtils.equals(ad.secondType, "1")).limit(1000).collect(Collectors.toList());

            // A null result leaves the adapter's current content untouched.
            adapter.setData(topAdBanner, bottomAdBanner, data.topicList, data.articleList);
        }
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.skeleton.shimmer.stopShimmer();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // Runs until onComplete or onDestroyView stops it.
        binding.skeleton.shimmer.startShimmer();
        adapter = new HomeAdapter(context);
        binding.rvHome.setAdapter(adapter);
        binding.rvHome.setLayoutManager(new LinearLayoutManager(context));
        //滑动监听
        binding.rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                        // Gives the distance of item 0's top below the padding: 0 at rest and
                        // negative as the list scrolls up. For example, top 16 with padding 16
                        // gives 0, and scrolling 40 pixels further gives -40.
                        int itemPosition = firstVisibleView.getTop() - recyclerView.getPaddingTop();
                        if(listener != null) {
                            listener.onSelected(itemPosition);
                        }
                    }
                }
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances only once the requested articles have been loaded.
                if(loader!=null)loader.loadArticles(page + 1);
            }

            /**
             * 刷新页面
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(loader!=null){
                    // Resetting before the reload makes the first load-more after a refresh ask
                    // for page 2 again.
                    page = 1;
                    loader.loadHomeInfo();
                }

                // The action listener is told of every refresh, whether or not a loader exists.
                if(tabListener != null)tabListener.onAction();
                // The spinner is finished at once, not when the reload returns.
                binding.refreshLayout.finishRefresh();
            }
        });

        binding.ivCloseZJf.setOnClickListener(e->{
            // Hides the container; nothing in this class makes it visible again.
            binding.clZjf.setVisibility(View.GONE);
        });

        binding.ivZJf.setOnClickListener(e->{
            // Logged-out users go to the login page instead of the task page.
            if(!SessionManager.getInstance().isLoggedIn()){
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/user/page/login").navigation();
            } else {
                ARouter.getInstance().build("/pick/web_view")
                        .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/mine/myTask/index").navigation();
            }
        });
    }


    /**
     * Used when the framework recreates the fragment; both listeners are then null, so scroll
     * offsets and refresh notices are dropped.
     */
    public HomeFragment2() {
    }

    public HomeFragment2(PositionListener listener, ActionListener actionListener){
        this.listener = listener;
        this.tabListener = actionListener;
    }
}
