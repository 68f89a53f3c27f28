/*
 * Shows banner pages that are either a video or an image, chosen by the file extension at the end
 * of each item's URL. Binding switches the holder between its two views, so a recycled holder
 * never shows both at once. A video starts once it is prepared, plays once, and on completion
 * returns to its first frame and pauses. When a page leaves the window, releaseVideo stops a video
 * that is still playing.
 */
package com.evberex.pickup.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.model.VehicleInfoBeanConfigImageContentBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerVideoAdapter extends BannerAdapter<VehicleInfoBeanConfigImageContentBean, BannerVideoAdapter.BannerViewHolder> {


    public BannerVideoAdapter(List<VehicleInfoBeanConfigImageContentBean> list) {
        super(list);
    }

    @Override
    public BannerVideoAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.layout_buy_car_banner);
        return new BannerViewHolder(view);
    }

    private boolean isVideoUrl(String url) {
        // Only the end of the URL is matched, ignoring case: "clip.MP4" counts as a video, while
        // "clip.mp4?x=1" is treated as an image.
        if (url == null) return false;
        String lowerUrl = url.toLowerCase();
        return lowerUrl.endsWith(".mp4") || lowerUrl.endsWith(".avi") ||
                lowerUrl.endsWith(".mov") || lowerUrl.endsWith(".wmv");
    }

    @Override
    public void onBindView(BannerVideoAdapter.BannerViewHolder holder, VehicleInfoBeanConfigImageContentBean data, int position, int size) {
        bindItem(holder, data, position, size);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BannerViewHolder holder) {
        // Every detached holder goes through releaseVideo, image pages included; on those pages
        // the hidden video view is simply not playing.
        releaseVideo(holder);
    }

    public void bindItem(final BannerVideoAdapter.BannerViewHolder holder, VehicleInfoBeanConfigImageContentBean bean, int position, int size) {
        // A null image URL takes the image branch.
        if (isVideoUrl(bean.image)) {
            // 视频URL
            holder.getImageView().setVisibility(View.GONE);
            holder.getVideoView().setVisibility(View.VISIBLE);
            holder.getVideoView().setVideoURI(Uri.parse(bean.image));

            // 设置预处理监听器，在视频准备好时播放
            holder.getVideoView().setOnPreparedListener(mp -> {
                mp.setLooping(false); // 不循环播放
                holder.getVideoView().start();
            });
            holder.getVideoView().setOnCompletionListener(mp -> {
                // A holder whose view has no parent is no longer in the banner, so its video is
                // left alone.
                if (holder.itemView.getParent() == null) return; // 如果已经不在使用中，就不执行后续操作
                holder.getVideoView().seekTo(0);//回到第一帧
                holder.getVideoView().pause(); // 自动暂停，而不是停止，这样可以回到第一帧
            });

        } else {
            // 图片URL
            holder.getVideoView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.VISIBLE);

            ImageLoader.getInstance().loadImageWithTimeout(holder.getImageView().getContext(), bean.image, holder.getImageView());
        }
    }

    public void releaseVideo(@NonNull BannerVideoAdapter.BannerViewHolder holder) {
        // Calling releaseVideo directly also runs the base class's detach handling before the
        // video check.
        super.onViewDetachedFromWindow(holder);
        // 确保视频资源被正确释放
        if (holder.getVideoView().isPlaying()) {
            holder.getVideoView().stopPlayback(); // 完全停止播放并释放资源
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final VideoView videoView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
            videoView = itemView.findViewById(R.id.video_view);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public VideoView getVideoView() {
            return videoView;
        }
    }
}
