/*
 * Drives a RecyclerView home feed of fixed blocks followed by article cards. Position 0 is a
 * looping image banner with its own row of indicator views, 1 a grid of menu entries, 3 a service
 * block with a chat button and a dial button, 4 a horizontal topic strip, and position 2 plus
 * every position from 5 on are article cards. setData replaces all four lists and appendArticles
 * grows the article list; both redraw the whole feed. Article cards open web pages through the
 * "/pick/web_view" ARouter route. Their like and follow buttons call ArticleApi, then update the
 * views and the bound ArticleBean, so a later rebind shows the new state.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PreferencesHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.common.utils.ToastUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.model.ArticleBean;
import com.evberex.pickup.model.request.ArticleLikeRequest;
import com.evberex.pickup.views.HomeImageListView;
import com.evberex.pickup.views.ItemSpacingDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import api.ArticleApi;

import app.net.rx.ErrorObserver;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * These four lists stay null until setData is called; each bind path checks for null or passes
     * the list on as it stands.
     */
    private List banners;
    /**
     * Keeps the last banner handed to setupBanner.
     */
    private Banner banner;
    private List menus;
    private List topics;
    private List articles;

    /**
     * Re-read from preferences on every article bind, so a change of login takes effect at the
     * next bind without recreating the adapter.
     */
    private String userId;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Runs on every bind of position 0. It rebuilds the indicator views from the list size and
     * gives the banner a fresh BannerImageAdapter, so the indicators and the pages always match
     * the current banner list. 5800 is passed as the loop time.
     */
    private void setupBanner(Banner banner, LinearLayout indicatorLayout, List bannerList) {
        addIndicators(bannerList.size(),banner,indicatorLayout);
        banner.setAdapter(new BannerImageAdapter(bannerList, context))
                .setLoopTime(5800)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Only restyles when an indicator exists for the selected page. The one at
                        // the selected index gets the selected drawable and all the others the
                        // unselected one.
                        if (indicatorLayout.getChildCount()>position){
                            for(int i=0;i< indicatorLayout.getChildCount();i++){
                                styleIndicator((ImageView) indicatorLayout.getChildAt(i), i==position);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .start();
        this.banner = banner;
    }

    /**
     * Both states use the same size, 18dp by 2dp, so only the drawable marks the selected
     * indicator. It also overwrites the width and height that addIndicators set first.
     */
    private void styleIndicator(ImageView indicator,  boolean isSelected) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        int drawableRes;
        if (isSelected) {
            params.width = DensityUtils.dpToPx(context, 18f);
            params.height = DensityUtils.dpToPx(context, 2f);
            drawableRes = R.drawable.shape_banner_indicator_selected;
        } else {
            params.width = DensityUtils.dpToPx(context, 18f);
            params.height = DensityUtils.dpToPx(context, 2f);
            drawableRes = R.drawable.shape_banner_indicator_unselected;
        }
        indicator.setLayoutParams(params);
        indicator.setImageResource(drawableRes);
    }

    /**
     * Any list may be null: the banner is then skipped and the article count treated as 0. The
     * article list is kept by reference, so appendArticles adds to the caller's list.
     */
    public void setData(List banners, List menus, List topics, List articles) {
        this.banners = banners;
        this.menus = menus;
        this.topics = topics;
        this.articles = articles;
        notifyDataSetChanged();
    }
    /**
     * Needs setData to have been called first with a non-null article list, because it adds to
     * that list directly.
     */
    public void appendArticles(List newArticles) {
        articles.addAll(newArticles);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Four fixed rows plus one per article. With no articles the count is 4, so only positions
        // 0 to 3 exist and the topic block at position 4 is not shown. With 3 articles the count
        // is 7, covering positions 0 to 6.
        if (articles == null) {
            return 4;
        }
        return 4 + articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 and every position from 5 on map to type 2 (article). With 3 articles: 2 is
        // article 0, and 5 and 6 are articles 1 and 2.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 3) {
            return 3;
        } else if (position == 4) {
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The view type is re-derived from the position, so each branch's cast matches the holder
        // that onCreateViewHolder made for that type.
        if (this.getItemViewType(position) == 0) {
            BannerViewHolder holder = (BannerViewHolder) viewHolder;
            if (banners != null) {
                setupBanner(holder.banner, holder.indicatorLayout, banners);
            }
        } else if (this.getItemViewType(position) == 1) {
            GridViewHolder holder = (GridViewHolder) viewHolder;
            // A new grid adapter is built from the current menus on each bind, so the grid always
            // reflects the latest setData.
            holder.gridView.setAdapter(new AdvertisementAdapter(context, menus));
        }else if (this.getItemViewType(position) == 3) {
            ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
            holder.onlineButton.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", "https://onlinechat.support.example/chat/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&enterurl=app&chat_robot=app_client&chatfrom=app_client")
                        .navigation();
            });
            holder.orderButton.setOnClickListener(v -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri telPhone= Uri.parse("tel:" + "4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL,telPhone);
                context.startActivity(intent);
            });
        } else if (this.getItemViewType(position) == 4) {
            ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
            holder.contentLayout.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/TopicList/index")
                        .navigation();
            });
            // A new horizontal layout manager is set and a new HotTopicAdapter built on each bind,
            // replacing the ones from the holder's constructor and any earlier bind.
            holder.topicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.topicList.setAdapter(new HotTopicAdapter(context,topics));
        } else {
            bindArticle((ArticleViewHolder) viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        // Inflate different layouts based on viewType
        if (itemType == 0) {
            // Return a ViewHolder for the banner
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_info_header_banner, viewGroup, false);
            return new BannerViewHolder(view);
        } else if (itemType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_home_fixed_card, viewGroup, false);
            return new GridViewHolder(view);
        } else if (3 == itemType){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_info_service_view, viewGroup, false);
            return new ServiceViewHolder(view);
        } else if (4 == itemType){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_info_activity, viewGroup, false);
            return new ActivityViewHolder(view);
        } else {
            // Return a ViewHolder for article (itemType == 2)
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_article, viewGroup, false);

            return new ArticleViewHolder(view);
        }
    }

    /**
     * Gives 0 when setData has not supplied articles, unlike getItemCount, which always adds the 4
     * fixed rows.
     */
    public int getArticleCount() {
        if (articles == null) {
            return 0;
        }
        return articles.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {

        public TextView orderButton;
        public TextView onlineButton;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            onlineButton = itemView.findViewById(R.id.tv_online);
            orderButton = itemView.findViewById(R.id.tv_order);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;
        public LinearLayout indicatorLayout;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.inner_info_banner);
            indicatorLayout = itemView.findViewById(R.id.inner_ll_indicator);
        }
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView topicList;
        public ConstraintLayout contentLayout;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            topicList = itemView.findViewById(R.id.rv_topic_content);
            contentLayout = itemView.findViewById(R.id.cl_content);
            // These run once per holder, so the spacing decoration does not stack up when the
            // holder is rebound.
            topicList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            topicList.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dpToPx(itemView.getContext(), 10f)));
        }
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        public GridView gridView;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a GridView, or this cast throws.
            gridView = (GridView) itemView;
        }
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView avatar;
        public TextView userName;
        public AppCompatImageView badge;
        public TextView signature;
        public TextView followButton;
        public TextView articleDesc;
        public TextView articleLabel;
        public TextView time;
        public TextView viewCount;
        public TextView supportCount;
        public AppCompatImageView supportIcon;
        public TextView commentCount;
        public TextView location;
        public HomeImageListView imageList;
        public LinearLayout imageLayout;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ic_avatar);
            userName = itemView.findViewById(R.id.tv_user_name);
            badge = itemView.findViewById(R.id.iv_huizhang);
            signature = itemView.findViewById(R.id.tv_sign_content);
            followButton = itemView.findViewById(R.id.tv_gz);
            articleDesc = itemView.findViewById(R.id.tv_article_desc);
            articleLabel = itemView.findViewById(R.id.tv_article_label);
            time = itemView.findViewById(R.id.tv_time);
            viewCount = itemView.findViewById(R.id.tv_see);
            supportCount = itemView.findViewById(R.id.tv_support);
            supportIcon = itemView.findViewById(R.id.iv_support);
            commentCount = itemView.findViewById(R.id.tv_evaluation);
            location = itemView.findViewById(R.id.tv_location);
            imageList = itemView.findViewById(R.id.hil_content);
            imageLayout = itemView.findViewById(R.id.ll_pic);
        }
    }

    /**
     * Maps an adapter position to an article index. Position 2 is article 0 and position p from 5
     * on is article p - 4, so 5 gives index 1. Any other position, or an index past the end,
     * leaves articleBean null, and bindArticleItem then returns without touching the holder.
     */
    private void bindArticle(ArticleViewHolder holder, int position) {
        if (articles == null || articles.isEmpty())
            return;

        ArticleBean articleBean = null;
        if (position == 2) {
            articleBean = (ArticleBean) articles.get(0);
        } else if (position >= 4) {
            int index = position - 4;
            if (index < articles.size()) {
                articleBean = (ArticleBean) articles.get(index);
            }
        }

        bindArticleItem(holder, articleBean);
    }

    private void bindArticleItem(ArticleViewHolder holder, ArticleBean articleBean) {
        // Returning early leaves whatever a recycled holder showed before.
        if (holder == null || articleBean == null) {
            return;
        }

        // The follow button further down is hidden when this id equals the author's id.
        userId = PreferencesHelper.getString("user_id", null);

        ImageLoader.getInstance().loadCircleImage(context, articleBean.accountAvatar, holder.avatar);
        holder.avatar.setOnClickListener(v -> {
            ARouter.getInstance().build("/pick/web_view")
                    .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/mine/persionInfo/index?id=" + articleBean.accountId).navigation();
        });
        holder.userName.setText(articleBean.accountName);
        if (!TextUtils.isEmpty(articleBean.accountIcon)) {
            ImageLoader.getInstance().loadImageWithTimeout(context, articleBean.accountIcon, holder.badge);
        }

        holder.signature.setText(articleBean.accountDescription);
        if (!TextUtils.isEmpty(articleBean.topicName)) {
            holder.articleLabel.setText("#" + articleBean.topicName + "#");
            holder.articleLabel.setVisibility(View.VISIBLE);
            holder.articleLabel.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/hotTopic/index?id=" +  articleBean.topicDetailId)
                        .navigation();
            });
        } else {
            holder.articleLabel.setVisibility(View.GONE);
        }

        holder.time.setText(articleBean.releaseTime);
        holder.viewCount.setText(articleBean.browseCount);
        // isLike == 1 means liked; any other value shows the unliked icon and the grey count.
        holder.supportIcon.setImageResource(articleBean.isLike == 1 ? R.drawable.icon_support : R.drawable.icon_un_support);
        holder.supportIcon.setOnClickListener(v -> {
            // Disabled until the request ends, so repeated taps cannot send overlapping requests.
            // toggleLike enables it again.
            holder.supportIcon.setEnabled(false);
            toggleLike(articleBean.isLike!=1, holder.supportIcon, holder.supportCount, articleBean.id, articleBean);
        });
        holder.supportCount.setTextColor(articleBean.isLike == 1 ? context.getResources().getColor(R.color.yellow) : context.getResources().getColor(R.color.gray_999999));
        holder.supportCount.setText(articleBean.likeCount +  "");
        holder.commentCount.setText(articleBean.commentCount +  "");
        holder.location.setText(articleBean.address);
        holder.location.setVisibility(TextUtils.isEmpty(articleBean.address) ? View.GONE : View.VISIBLE);

        // Starts with two spaces ahead of the text, in addition to the one space per icon that
        // buildTitleWithIcons adds. Type 0 uses title and any other type uses content.
        String title = "  " +  (articleBean.type == 0 ? articleBean.title :  articleBean.content);
        int postType = articleBean.postType;

        // Icons are drawn only for postType 1 or 2 or releaseType 2; otherwise the text is set
        // plainly, without the leading spaces.
        if (postType == 1 || postType == 2 || articleBean.releaseType == 2) {
            // A 0 resource id means no icon in that slot and is skipped by buildTitleWithIcons.
            // For example, postType 0 with releaseType 2 gives ids 0 and the question icon, so one
            // icon is drawn.
            int originalResId1 = postType == 1 ? R.mipmap.icon_choiceness : postType == 2 ? R.mipmap.icon_preferred : 0;
            int originalResId2 = articleBean.releaseType == 2 ? R.mipmap.icon_ask_question : 0;
            SpannableString spannableString = buildTitleWithIcons(title, originalResId1, originalResId2);
            holder.articleDesc.setText(spannableString);
        } else {
            holder.articleDesc.setText(articleBean.type == 0 ? articleBean.title : articleBean.content);
        }

        // TextUtils.equals also treats two nulls as equal, so with no stored user id and a null
        // accountId the button is hidden as well.
        holder.followButton.setVisibility(TextUtils.equals(userId, articleBean.accountId) ? View.GONE : View.VISIBLE);
        holder.followButton.setOnClickListener(v -> {
            holder.followButton.setEnabled(false);
            // The first argument is true when not yet following, which makes toggleFollow send a
            // follow request; otherwise it sends an unfollow request.
            toggleFollow(articleBean.isFollow !=1, holder.followButton, articleBean.accountId, articleBean);
        });
        holder.followButton.setText(articleBean.isFollow == 1 ? "\u5df2\u5173\u6ce8" : "+\u5173\u6ce8");
        holder.followButton.setTextColor(articleBean.isFollow == 1 ?
                context.getResources().getColor(R.color.brown) :
                context.getResources().getColor(R.color.white));
        holder.followButton.setBackgroundResource(articleBean.isFollow == 1 ?
                R.drawable.bg_outline_brown_with_1dp :
                R.drawable.bg_55_color_with_1dp);

        // && binds tighter than ||, so the images are shown when the list is non-empty or a video
        // cover URL is set. The list may therefore be null when only a video cover exists.
        if (articleBean.images != null && !articleBean.images.isEmpty() || !TextUtils.isEmpty(articleBean.videoImageUrl)) {
            holder.imageList.setData(articleBean.images, articleBean.videoImageUrl, articleBean.id,
                    articleBean.postFrom == 0);
            holder.imageLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // postFrom 0 opens the news-detail page and any other value the particulars page; the
            // same flag is passed to the image list above.
            if (articleBean.postFrom == 0) {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/newsDetail/index?id=" + articleBean.id)
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/particulars/index?id=" + articleBean.id)
                        .navigation();
            }
        });
    }

    // Prefixes one space per icon and puts the icons as image spans over the leading characters
    private SpannableString buildTitleWithIcons(String  title,int... originalResIds) {
        // Worked example with both icons: two spaces are prefixed to a title that already begins
        // with two spaces, so there are four leading spaces. The icons cover characters 0 and 2.
        StringBuilder builder = new StringBuilder();

        int count = 0;
        for (int i = 0; i < originalResIds.length; i++) {
            // Both 0 and -1 count as no icon, here and in the span loop.
            if (originalResIds[i] != -1 && originalResIds[i] != 0) {
                count++;
            }
        }
        for (int j = 0; j < count; j++) {
            builder.append(" ");
        }
        builder.append(title);

        SpannableString spannableString = new SpannableString(builder.toString());

        // After placing a span the position advances by two, so icons land on every other
        // character. The first covers 0 to 1 and leaves startPosition at 2, so the second covers 2
        // to 3. A drawable that fails to load adds no span and does not advance the position.
        int startPosition = 0;
        for (int iconResId : originalResIds) {
            if (iconResId != -1 && iconResId != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, iconResId);
                if (drawable != null) {
                    // Shrinks each icon to 1/1.2 of its natural size; a 60x36 px drawable is drawn
                    // at 50x30.
                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()/1.2f), (int)(drawable.getIntrinsicHeight()/1.2f));
                    if (startPosition < spannableString.length()) {
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        spannableString.setSpan(imageSpan, startPosition, startPosition + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        startPosition++;
                    }
                    startPosition++;
                }
            }
        }
        return spannableString;
    }

    /**
     * A true isFollowed sends a follow request and false sends an unfollow request. The view and
     * articleBean.isFollow change only when the response has code 0. The button is enabled again
     * once the request ends, on success or on error.
     */
    private void toggleFollow(boolean isFollowed, TextView followButton, String accountId, ArticleBean articleBean) {
        if (isFollowed) {
            new ArticleApi().follow(accountId)
                    .doOnSubscribe(l -> {})
                    .doOnSuccess(l -> {
                        if (l != null && l.code == 0) {
                            ToastUtils.getInstance().showToastText("\u5173\u6ce8\u6210\u529f");
                            followButton.setTextColor(context.getResources().getColor(R.color.brown));
                            followButton.setBackgroundResource(R.drawable.bg_outline_brown_with_1dp);
                            articleBean.isFollow = 1;
                            followButton.setText("\u5df2\u5173\u6ce8");
                        }
                    })
                    .doAfterTerminate(() -> {
                        // Runs after success or error alike, undoing the disable from the click
                        // listener.
                        followButton.setEnabled(true);
                    })
                    .subscribe(ErrorObserver.getInstance());
        } else {
            new ArticleApi().unfollow(accountId)
                    .doOnSubscribe(l -> {})
                    .doOnSuccess(l -> {
                        if (l != null && l.code == 0) {
                            ToastUtils.getInstance().showToastText("\u53d6\u6d88\u5173\u6ce8");
                            followButton.setTextColor(context.getResources().getColor(R.color.white));
                            followButton.setBackgroundResource(R.drawable.bg_55_color_with_1dp);
                            articleBean.isFollow = 0;
                            followButton.setText("+\u5173\u6ce8");
                        }
                    })
                    .doAfterTerminate(() -> {
                        followButton.setEnabled(true);
                    })
                    .subscribe(ErrorObserver.getInstance());
        }
    }

    /**
     * Same pattern as toggleFollow: true likes and false unlikes, and the icon, colour, isLike and
     * count change only on a code-0 response. The count is adjusted locally by one, so from 12 a
     * like shows 13, rather than a value read from the response.
     */
    private void toggleLike(boolean isSupported, AppCompatImageView supportIcon, TextView supportCount, String articleId,ArticleBean articleBean) {
        if (isSupported) {
            new ArticleApi().like(new ArticleLikeRequest(articleId))
                    .doOnSubscribe(l -> {})
                    .doOnSuccess(l -> {
                        if (l != null && l.code == 0) {
                            ToastUtils.getInstance().showToastText("\u64cd\u4f5c\u6210\u529f ");
                            supportIcon.setImageResource(R.drawable.icon_support);
                            supportCount.setTextColor(context.getResources().getColor(R.color.yellow));
                            articleBean.isLike = 1;
                            articleBean.likeCount = articleBean.likeCount + 1;
                            supportCount.setText(String.valueOf(articleBean.likeCount));
                        }
                    })
                    .doAfterTerminate(() -> {
                        // Runs after success or error, undoing the disable from the click
                        // listener.
                        supportIcon.setEnabled(true);
                    })
                    .subscribe(ErrorObserver.getInstance());
        } else {
            new ArticleApi().unlike(new ArticleLikeRequest(articleId))
                    .doOnSuccess(l -> {
                        if (l != null && l.code == 0) {
                            ToastUtils.getInstance().showToastText("\u64cd\u4f5c\u6210\u529f ");
                            supportIcon.setImageResource(R.drawable.icon_un_support);
                            supportCount.setTextColor(context.getResources().getColor(R.color.gray_999999));
                            articleBean.isLike = 0;
                            articleBean.likeCount = articleBean.likeCount - 1;
                            supportCount.setText(String.valueOf(articleBean.likeCount));
                        }
                    })
                    .doAfterTerminate(() -> {
                        supportIcon.setEnabled(true);
                    })
                    .subscribe(ErrorObserver.getInstance());
        }
    }

    /**
     * Clears the old indicators first, so calling this again on rebind does not pile up views. One
     * ImageView is made per banner item.
     */
    private void addIndicators(int count,Banner banner, LinearLayout indicatorLayout) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            // The MATCH_PARENT sizes are only placeholders; styleIndicator replaces width and
            // height right after.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.setMarginStart(DensityUtils.dpToPx(context,4f));
            params.setMarginEnd(DensityUtils.dpToPx(context,4f));
            indicator.setLayoutParams(params);
            // The indicator at the banner's current item starts in the selected style.
            styleIndicator(indicator, i==banner.getCurrentItem());
            indicatorLayout.addView(indicator);
        }
    }
}
