/*
 * Backs the horizontal card strip in the home feed: a RecyclerView adapter over AdvertisementBean
 * entries that shows each entry as a rounded image and opens a web view when it is tapped.
 * onBindViewHolder delegates to bindCard, which loads the image and installs the click route. The
 * list passed to the constructor is held as given, so getItemCount and bindCard both read that
 * same list.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.model.AdvertisementBean;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    private final List<AdvertisementBean> items;
    private final Context context;

    public CardListAdapter(Context context, List<AdvertisementBean> items) {
        this.context = context;
        this.items = items;
    }

    public void bindCard(CardViewHolder holder, int pos) {
        // Binding stops when the list is missing. A null entry clears the recycled holder's image
        // and click listener before returning.
        if (items == null || items.size() < pos) return;

        AdvertisementBean item = items.get(pos);

        if (item == null) {
            holder.image.setOnClickListener(null);
            ImageLoader.getInstance().clear(context, holder.image);
            return;
        }

        // Same routing rule as the banner: an http or https link is loaded as it is, and anything
        // else is appended after "#" to the H5 base address, e.g. a link of "/a" becomes the base
        // address followed by "#/a".
        holder.image.setOnClickListener(v -> {
            if (item.link.startsWith("http://") || item.link.startsWith("https://")) {
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", item.link)
                        .navigation();
            }else{
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.example/#" + item.link)
                        .navigation();
            }
        });
        // The corner radius is 2dp, converted to pixels for the current screen.
        ImageLoader.getInstance().loadRoundedImage(
                context, item.imageHuaweiCloud, holder.image, DensityUtils.dpToPx(context, 2));
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_card, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView binds no rows while items is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        bindCard(holder, position);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView image;

        public CardViewHolder(View v) {
            super(v);
            this.image = v.findViewById(R.id.aiv_card_content);
        }
    }
}
