/*
 * Draws a feed item's media preview in one of three forms: a video cover with a play icon, a
 * single image, or a grid of the first four images with a "+N" badge for the rest. setData chooses
 * the form only by switching child visibility. It then attaches click handlers that open the news
 * or particulars detail web page for the given id. initView inflates the layout into this view and
 * caches the children that setData later changes.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.ImageLoader;
import com.evberex.common.utils.DensityUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.adapter.ImageGridAdapter;

import java.util.List;

/**
 * 首页 图片列表
 */
public class HomeImageListView extends LinearLayout {

    /**
     * These child views are looked up once in initView; setData changes only their visibility,
     * images, text and listeners.
     */
    private RelativeLayout rootLayout;
    private RelativeLayout imagesLayout;
    private ImageView onePicImage;
    private GridView moreGridView;
    private TextView moreCountText;
    private ImageView playIcon;
    private final Context context;

    public HomeImageListView(Context context) {
        this(context, null);
    }

    public HomeImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_image_list, this, true);
        onePicImage = view.findViewById(R.id.iv_one_pic);
        moreGridView = view.findViewById(R.id.gv_more_list);
        moreCountText = view.findViewById(R.id.tv_more_pic);
        rootLayout = view.findViewById(R.id.ll_root_view);
        imagesLayout = view.findViewById(R.id.rv_images);
        playIcon = view.findViewById(R.id.iv_play);
    }

    /**
     * img is a raw List whose items are cast to String. A non-empty videoUrl takes priority over
     * the images. With no video, a null or empty list hides the whole block.
     */
    public void setData(List img, String videoUrl, String id, boolean isNews) {
        if (TextUtils.isEmpty(videoUrl)) {
            playIcon.setVisibility(GONE);
            if (img != null && !img.isEmpty()) {
                rootLayout.setVisibility(VISIBLE);
                // One to three images show only the first. For example, three images display
                // img.get(0) with no grid and no count badge.
                if (img.size() < 4) {
                    ImageLoader.getInstance().loadRoundedImage(getContext(), (String) img.get(0), onePicImage, DensityUtils.dpToPx(getContext(), 2f));
                    onePicImage.setVisibility(VISIBLE);
                    imagesLayout.setVisibility(GONE);
                    moreCountText.setVisibility(GONE);
                } else {
                    // The grid receives only the first four items. For example, seven images fill
                    // the grid, and the remaining count is 3, shown as "+3".
                    moreGridView.setAdapter(new ImageGridAdapter(context, img.subList(0, 4)));
                    onePicImage.setVisibility(GONE);
                    imagesLayout.setVisibility(VISIBLE);
                    // This equals img.size() minus 4, which is never negative in this branch
                    // because the size is at least 4.
                    int count = img.subList(4, img.size()).size();
                    // With exactly four images the count is zero, and the badge is hidden.
                    if (count > 0) {
                        moreCountText.setText("+" + count);
                        moreCountText.setVisibility(VISIBLE);
                    } else {
                        moreCountText.setVisibility(GONE);
                    }
                }
            } else {
                rootLayout.setVisibility(GONE);
            }
        } else {
            // The video branch shows rootLayout, the cover and the play icon, and hides
            // imagesLayout and the badge.
            rootLayout.setVisibility(VISIBLE);
            imagesLayout.setVisibility(GONE);
            moreCountText.setVisibility(GONE);
            playIcon.setVisibility(VISIBLE);
            onePicImage.setVisibility(VISIBLE);
            // The video URL itself is handed to the image loader as the cover source, rounded
            // using 2 dp converted to pixels.
            ImageLoader.getInstance().loadRoundedImage(getContext(), videoUrl, onePicImage, DensityUtils.dpToPx(getContext(), 2f));
        }
        onePicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/pick/web_view")
                        .withString("loadUrl", "https://h5.pickup.example/#" + (isNews ? "/sub_pages/newsDetail/index?id=" : "/sub_pages/particulars/index?id=") + id).navigation();
            }
        });
        // The tapped cell's position is ignored, so every grid cell opens the same detail page as
        // the single image.
        moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ARouter.getInstance().build("/pick/web_view")
                        .withString("loadUrl", "https://h5.pickup.example/#" + (isNews ? "/sub_pages/newsDetail/index?id=" : "/sub_pages/particulars/index?id=") + id).navigation();
            }
        });
    }
}
