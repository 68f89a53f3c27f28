/*
 * Supplies the pages of a youth Banner carousel from a list of AdvertisementBean entries.
 * onCreateHolder inflates a layout whose root is used directly as the ImageView. onBindView loads
 * the entry's image into that view and wires a tap that opens the web view route with a URL built
 * from the entry's link. HomeFeedAdapter creates a new one of these each time it binds its banner
 * row.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.model.AdvertisementBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<AdvertisementBean, BannerImageAdapter.BannerViewHolder> {

    /**
     * Used only to get a LayoutInflater when holders are created; image loading uses the view's
     * own context instead.
     */
    private Context context;

    public BannerImageAdapter(List<AdvertisementBean> data, Context ctx) {
        super(data);
        this.context = ctx;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkin_banner_image, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdvertisementBean data, int position, int size) {

        // A null entry clears the recycled view's click listener and image, so the page shows
        // nothing left over from a previous entry.
        if (data == null) {
            holder.image.setOnClickListener(null);
            ImageLoader.getInstance().clear(holder.image.getContext(), holder.image);
            return;
        }

        // A link starting with an http or https scheme opens as it is. Any other value is treated as
        // a route and appended after "#" to the H5 base address.
        holder.image.setOnClickListener(v -> {
            if (data.link.startsWith("http://") || data.link.startsWith("https://")) {
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", data.link)
                        .navigation();
            }else{
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.example/#" + data.link)
                        .navigation();
            }
        });

        ImageLoader.getInstance().loadImageWithTimeout(holder.image.getContext(), data.imageHuaweiCloud, holder.image);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The inflated layout's root must itself be an ImageView, or this cast throws
            // ClassCastException.
            this.image = (ImageView) view;
        }
    }
}
