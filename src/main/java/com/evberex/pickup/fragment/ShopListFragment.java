/*
 * Shows a paged, filterable list of activities with pull-to-refresh and load-more, fetched through
 * a presenter that reports back through PageListener callbacks. Filters arrive through the
 * adapter's FilterCallback and are stored, so refresh and load-more repeat the same query. pageNum
 * holds the page being requested and loadedPage the last one that arrived; onComplete copies
 * loadedPage back into pageNum. A first page with no items shows the empty layout.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.ShopListPresenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ShopListBinding;

import com.evberex.common.utils.DateUtils;
import com.evberex.pickup.adapter.ActivityFilterAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listener.PageListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ShopListFragment extends BaseBindingFragment<ShopListBinding> implements PageListener, ActivityFilterAdapter.FilterCallback {
    private ShopListPresenter presenter;
    private ActivityFilterAdapter adapter;
    /**
     * Pages are numbered from 1; load-more raises this before it sends the request.
     */
    private int pageNum = 1;
    /** The last page that arrived; a failed request puts pageNum back to it. */
    private int loadedPage = 1;
    /** The filters in force, kept so that load-more and refresh ask for the same list. */
    private String way, style;
    /**
     * Null until a filter is chosen. After that it is either empty or two strings: the chosen
     * value and the time of the filter change.
     */
    private List<String> time;

    @Override
    protected ShopListBinding initBindView() {
        return ShopListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new ShopListPresenter(this);
        // The first request carries no filters at all.
        presenter.loadPage(pageNum, null, null, null, null, null);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFilterChanged(String way, String over, String style) {
        // A filter change always starts again from page 1, with its later pages to load.
        pageNum = 1;
        // Reopens load-more in case an earlier list had reached its end.
        binding.refreshLayout.setNoMoreData(false);
        List<String> top = new ArrayList<>();
        if (!TextUtils.isEmpty(over)) {
            top.add(over);
            // The chosen value is stored with the current time, formatted as yyyy-MM-dd HH:mm:ss.
            top.add(DateUtils.timestampToString(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        this.way = way;
        this.time = top;
        this.style = style;
        presenter.loadPage(pageNum, way, top, null,null, style);
    }

    @Override
    public void onPageLoaded(List activities, int total) {
        loadedPage = pageNum;
        if (pageNum == 1 && activities.isEmpty()) {
            binding.layoutEmpty.getRoot().setVisibility(View.VISIBLE);
            adapter.clearActivities();
        } else {
            binding.layoutEmpty.getRoot().setVisibility(View.GONE);
        }
        adapter.addActivities(activities, pageNum == 1);
        // Load-more is shut off once the adapter holds at least total rows, for example 20 rows
        // held out of a total of 20.
        if (adapter.getActivities().size() >= total) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onComplete() {
        // After a page arrives the two already match. If a load-more's page never came, this
        // undoes its increment, so the next attempt asks for the same page.
        pageNum = loadedPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only once the view has been created.
        if (adapter != null) {
            adapter.dismissPopups();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        adapter = new ActivityFilterAdapter(context, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    pageNum++;
                    presenter.loadPage(pageNum, way, time, null, null, style);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    pageNum = 1;
                    presenter.loadPage(pageNum, way, time, null, null, style);
                }
                // The refresh spinner is closed at once, without waiting for the response.
                binding.refreshLayout.finishRefresh();
            }
        });
    }
}
