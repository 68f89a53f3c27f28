package com.evberex.pickup.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.ImageLoader;
import com.evberex.common.utils.ToastUtils;
import com.evberex.common.utils.UrlUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.model.AdvertisementBean;

import java.util.List;

public class AdvertisementAdapter extends BaseAdapter {
    private final Context context;
    private final List<AdvertisementBean> items;

    public AdvertisementAdapter(Context context, List<AdvertisementBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public AdvertisementBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only matches its bean while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_common_card, parent, false);
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        AdvertisementBean bean = getItem(position);
        // A null bean clears the click listener and image left over from a recycled view.
        if (bean != null) {
            // The listener captures this bean, so a recycled row gets a new listener for its new
            // bean each time it is bound.
            convertView.setOnClickListener(v -> {
                String url;
                if (bean.link.startsWith("http://") || bean.link.startsWith("https://")) {
                    url = bean.link;
                } else {
                    Uri base = Uri.parse("https://cms-h5.app.example");
                    // A relative link goes after "/#". For "/news/1" the leading slash is dropped
                    // below so no empty segment appears, and the result ends in "/#/news/1"; the
                    // link "news/1" gives the same result.
                    Uri.Builder builder = base.buildUpon().encodedPath(base.getEncodedPath() + "/#");
                    if (bean.link.startsWith("/")) {
                        builder.appendEncodedPath(bean.link.substring(1));
                    } else {
                        builder.appendEncodedPath(bean.link);
                    }
                    url = builder.build().toString();
                }
                if (UrlUtils.isValidUrl(url)) {
                    ARouter.getInstance()
                            .build("/pick/web_view") //网页打开
                            .withString("loadUrl", url)
                            .navigation();
                } else {
                    ToastUtils.getInstance().showToastText(context.getString(R.string.error_url));
                }
            });
            ImageLoader.getInstance().loadImageWithTimeout(context, bean.imageHuaweiCloud, holder.getContentImage());
        } else {
            convertView.setOnClickListener(null);
            ImageLoader.getInstance().clear(context, holder.getContentImage());
        }
        return convertView;
    }

    private static class CardViewHolder {
        private final AppCompatImageView contentImage;

        public CardViewHolder(View itemView) {
            contentImage = itemView.findViewById(R.id.aiv_card_content);
        }

        public AppCompatImageView getContentImage() {
            return contentImage;
        }
    }
}
