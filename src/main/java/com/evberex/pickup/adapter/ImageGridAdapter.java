/*
 * Supplies a grid with one rounded image per URL in the list, reusing each inflated cell through a
 * holder kept in its tag.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;
    private final Context context;

    public ImageGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_layout, parent, false);
            holder = new GridViewHolder();
            holder.imageView = convertView.findViewById(R.id.grid_item_image);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // A position past the end of the list loads nothing, so a recycled cell keeps whatever
        // image it last showed.
        if (items != null && items.size() > position) {
            String imageUrl = items.get(position);
            // The corner radius is 2dp converted to pixels for the screen density, for example 6
            // pixels at a density of 3.
            ImageLoader.getInstance().loadRoundedImage(context, imageUrl, holder.imageView, DensityUtils.dpToPx(context, 2.0F));
        }
        return convertView;
    }

    /**
     * Holds the cell's image view so it is looked up once per inflated cell, not on every bind.
     */
    static class GridViewHolder {
        ImageView imageView;
    }
}
