/*
 * Lists nearby pickup shops in a RecyclerView, filled through setShops, which replaces the whole
 * list. Each bound row shows the name, address and distance text, marks only the first row with a
 * tag, and shows brand icons when the brand name contains one of two fixed brand strings. Tapping
 * any row opens the same fixed shop page in the web view screen, whichever row it is.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.R;
import com.evberex.pickup.model.PickupShopListBeanRecordsBean;

import java.util.List;

public class NearShopAdapter extends RecyclerView.Adapter<NearShopAdapter.ShopViewHolder> {
    private List<PickupShopListBeanRecordsBean> shops;

    /**
     * The context argument is not kept; rows inflate from their parent's context instead.
     */
    public NearShopAdapter(Context context) {
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_shop, parent, false);
        return new ShopViewHolder(itemView);
    }

    /**
     * Replaces the list, whose size may differ from the old one, and redraws every row.
     */
    public void setShops(List<PickupShopListBeanRecordsBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first setShops call the list is null and no rows are shown.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder shopViewHolder, int i) {
        // Binding is handed to bindShop, which is public and can also be called directly.
        bindShop(shopViewHolder, i);
    }

    public void bindShop(ShopViewHolder holder, int position) {
        // Guards against a null list and a position past its end, leaving the row unchanged.
        if (shops == null || shops.size() <= position)
            return;
        PickupShopListBeanRecordsBean bean = shops.get(position);
        if (bean != null) {
            holder.getShopNameView().setText(bean.name);
            holder.getAddressView().setText(bean.address);
            // The field named for opening time shows the distance description.
            holder.getOpenTimeView().setText(bean.distanceDesc);
            // Only position 0 shows the tag; every other row hides it, so a recycled first row
            // does not carry the tag elsewhere.
            holder.getTagView().setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/pick/web_view") //网页打开
                        .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/buy/pickShops?type=service")
                        .navigation();
            });
            // With a null brand name neither icon is touched, and both keep the visibility from
            // the row this holder last showed. A name containing both strings shows both icons.
            if (bean.brandName != null) {
                holder.getKp13StoreView().setVisibility(bean.brandName.contains("威麟") ? View.VISIBLE: View.GONE);
                holder.getKp12StoreView().setVisibility(bean.brandName.contains("捷想者") ?View.VISIBLE:View.GONE);
            }
        }
    }

    public static class ShopViewHolder extends RecyclerView.ViewHolder {
        private final TextView shopNameView;
        private final TextView tagView;
        private final TextView addressView;
        private final TextView openTimeView;
        private final ImageView kp13StoreView;
        private final ImageView kp12StoreView;


        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            shopNameView = itemView.findViewById(R.id.tv_shop_name);
            tagView = itemView.findViewById(R.id.tv_tag);
            addressView = itemView.findViewById(R.id.tv_shop_address);
            openTimeView = itemView.findViewById(R.id.tv_shop_open_time);
            kp13StoreView = itemView.findViewById(R.id.iv_kp13_store);
            kp12StoreView = itemView.findViewById(R.id.iv_kp12_store);
        }

        public TextView getAddressView() {
            return addressView;
        }

        public TextView getShopNameView() {
            return shopNameView;
        }

        public TextView getTagView() {
            return tagView;
        }

        public TextView getOpenTimeView() {
            return openTimeView;
        }

        public ImageView getKp13StoreView() {
            return kp13StoreView;
        }

        public ImageView getKp12StoreView() {
            return kp12StoreView;
        }
    }
}
