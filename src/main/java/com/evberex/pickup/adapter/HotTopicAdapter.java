/*
 * Lists hot topics in a RecyclerView: each TopicListBean row shows the topic name, its description
 * and a rounded recommend image. Tapping the row opens the topic page in the web view route, with
 * the topic id as a query parameter. onBindViewHolder hands each position to bindTopic, which
 * reads the list held from the constructor.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.model.TopicListBean;

import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.HotTopicViewHolder> {

    private List<TopicListBean> items;
    private final Context context;

    public HotTopicAdapter(Context context, List<TopicListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void bindTopic(HotTopicViewHolder holder, int pos) {
        // A missing list binds nothing, and a null entry returns before any of the holder's views
        // or its listener are touched.
        if (items == null || items.size() < pos) return;

        TopicListBean item = items.get(pos);

        if (item == null) return;

        // The listener captures this row's item, so rebinding a recycled holder replaces it with
        // one for the new topic.
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.example/#/sub_pages/hotTopic/index?id=" + item.id)
                    .navigation();
        });

        holder.title.setText(item.topicName);
        holder.subtitle.setText(item.topicDesc);
        ImageLoader.getInstance().loadRoundedImage(
                context, item.recommendImage, holder.image, DensityUtils.dpToPx(context, 2));
    }

    @NonNull
    @Override
    public HotTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View v = LayoutInflater.from(context).inflate(R.layout.item_hot_topic, parent, false);
        return new HotTopicViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicViewHolder holder, int position) {
        bindTopic(holder, position);
    }

    public static class HotTopicViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        public TextView title;
        public TextView subtitle;

        public HotTopicViewHolder(View v) {
            super(v);
            this.image = v.findViewById(R.id.aiv_item);
            this.title = v.findViewById(R.id.tv_title);
            this.subtitle = v.findViewById(R.id.tv_sub_title);
        }
    }
}
