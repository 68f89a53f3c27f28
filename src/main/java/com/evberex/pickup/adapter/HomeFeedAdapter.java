/*
 * Drives the home feed RecyclerView: row 0 is an image carousel with a custom line indicator, row
 * 1 is a horizontal strip of cards, and every row from 2 on is one article. setData installs all
 * three lists together, and appendArticles adds later pages of articles. onBindViewHolder
 * dispatches by view type to bindBanner, to a nested CardListAdapter, or to bindArticle and
 * bindArticleContent. Like and follow taps go through ArticleApi and, when the response code is 0,
 * update both the views and the ArticleBean itself, so a rebind after scrolling shows the new
 * state. The item count is zero until articles is non-null, which also keeps the banner and card
 * rows from appearing.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PreferencesHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.common.utils.ToastUtils;
import com.evberex.common.views.SpacingItemDecoration;
import com.evberex.pickup.R;
import com.evberex.pickup.model.AdvertisementBean;
import com.evberex.pickup.model.ArticleBean;
import com.evberex.pickup.model.request.ArticleLikeRequest;
import com.evberex.pickup.views.HomeImageListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import app.net.rx.ErrorObserver;

import api.ArticleApi;

import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter {

    /**
     * The three lists are replaced together by setData; banners and cards may stay null, in which
     * case their rows are created but left unbound.
     */
    private List<AdvertisementBean> banners;
    private List<AdvertisementBean> cards;
    private List<ArticleBean> articles;
    private final Context context;
    /**
     * Holds the Banner most recently configured by bindBanner.
     */
    private Banner banner;
    /**
     * Refreshed from preferences on every article bind and compared with each post's author id to
     * hide the follow button on the user's own posts.
     */
    private String userId;

    public HomeFeedAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Sizes and paints one indicator bar. Both states use an 18dp by 2dp bar, so the selected page
     * differs from the others only by its drawable.
     */
    private void setIndicatorStyle(ImageView indicator, boolean selected) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();

        int drawableRes;
        if (selected) {
            params.width = DensityUtils.dpToPx(context, 18);
            params.height = DensityUtils.dpToPx(context, 2);
            drawableRes = R.drawable.shape_banner_indicator_selected;
        } else {
            params.width = DensityUtils.dpToPx(context, 18);
            params.height = DensityUtils.dpToPx(context, 2);
            drawableRes = R.drawable.shape_banner_indicator_unselected;
        }

        indicator.setLayoutParams(params);
        indicator.setImageResource(drawableRes);
    }


    /**
     * Maps adapter position to article index by subtracting the two header rows, e.g. position 2
     * shows articles[0] and position 5 shows articles[3]. A position past the end gives a null
     * item, which bindArticleContent ignores and the row click also ignores.
     */
    private void bindArticle(ArticleViewHolder holder, int pos) {

        if (articles == null || articles.isEmpty()) return;

        ArticleBean item = (pos - 2 < articles.size()) ? articles.get(pos - 2) : null;

        bindArticleContent(holder, item);

        // The row click opens the article detail page in the web view, passing the article id as a
        // query parameter.
        holder.itemView.setOnClickListener(v -> {
            if (item != null) {
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.example/#/sub_pages/particulars/index?id=" + item.id)
                        .navigation();
            }
        });
    }


    private void bindArticleContent(ArticleViewHolder holder, ArticleBean item) {

        if (holder == null || item == null) return;

        userId = PreferencesHelper.getString("user_id", null);

        ImageLoader.getInstance().loadCircleImage(context, item.accountAvatar, holder.avatar);

        holder.avatar.setOnClickListener(v -> {
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.example/#/sub_pages/mine/persionInfo/index?id=" + item.accountId)
                    .navigation();
        });

        holder.userName.setText(item.accountName);

        // The badge image is only requested when the account has an icon URL.
        if (!TextUtils.isEmpty(item.accountIcon)) {
            ImageLoader.getInstance().loadCircleImage(context, item.accountIcon, holder.badge);
        }

        holder.signature.setText(item.accountDescription);

        // The topic label wraps the name in hash marks, e.g. a topic named "Travel" shows as
        // "#Travel#", and links to the topic page; with no topic name the label is removed from
        // the layout with GONE.
        if (!TextUtils.isEmpty(item.topicName)) {
            holder.topicLabel.setText("#" + item.topicName + "#");
            holder.topicLabel.setVisibility(View.VISIBLE);
            holder.topicLabel.setOnClickListener(v -> {
                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://cms-h5.example/#/sub_pages/hotTopic/index?id=" + item.topicId)
                        .navigation();
            });
        } else {
            holder.topicLabel.setVisibility(View.GONE);
        }

        holder.releaseTime.setText(item.releaseTime);
        holder.browseCount.setText(item.browseCount);
        // isLike and isFollow use 1 for the active state; any other value is shown as inactive.
        holder.likeIcon.setImageResource(item.isLike == 1 ? R.drawable.icon_support : R.drawable.icon_un_support);

        // The icon stays disabled until the request terminates, which blocks repeat taps while a
        // like or unlike is in flight. The argument is the target state: true when the item is not
        // yet liked, so the tap sends a like.
        holder.likeIcon.setOnClickListener(v -> {
            holder.likeIcon.setEnabled(false);
            toggleLike(item.isLike != 1, holder.likeIcon, holder.likeCountView, item.id, item);
        });

        holder.likeCountView.setTextColor(item.isLike == 1 ? context.getResources().getColor(R.color.yellow)
                : context.getResources().getColor(R.color.gray_999999));

        holder.likeCountView.setText(item.likeCount + "");
        holder.commentCountView.setText(item.commentCount + "");

        holder.location.setText(item.address);
        holder.location.setVisibility(TextUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);

        //精选1 优选2
        String content = "  " + item.content;
        // postType 1 or 2 adds one leading icon and releaseType 2 adds another, while a 0 resource
        // means no icon. The two spaces prefixed to content keep a gap between the icons and the
        // text; the plain branch sets the text without that prefix.
        if (item.postType == 1 || item.postType == 2 || item.releaseType == 2) {
            SpannableString sp = buildTitleSpan(content,
                    item.postType == 1 ? R.mipmap.icon_choiceness :
                            item.postType == 2 ? R.mipmap.icon_preferred : 0,
                    item.releaseType == 2 ? R.mipmap.icon_ask_question : 0
            );
            holder.content.setText(sp);
        } else {
            holder.content.setText(item.content);
        }

        // Hidden on the user's own posts; TextUtils.equals also counts two nulls as equal, so a
        // post without an author id is hidden when no user id is stored.
        holder.followButton.setVisibility(TextUtils.equals(userId, item.accountId) ? View.GONE : View.VISIBLE);
        // Same pattern as the like icon: disabled until the request terminates, and the argument
        // is the target state.
        holder.followButton.setOnClickListener(v -> {
            holder.followButton.setEnabled(false);
            toggleFollow(item.isFollow != 1, holder.followButton, item.accountId, item);
        });
        holder.followButton.setText(item.isFollow == 1 ? "已关注" : "+关注");
        holder.followButton.setTextColor(item.isFollow == 1 ? context.getResources().getColor(R.color.brown)
                : context.getResources().getColor(R.color.white));
        holder.followButton.setBackgroundResource(item.isFollow == 1 ? R.drawable.bg_outline_brown_with_1dp :
                R.drawable.bg_55_color_with_1dp);

        // The media area is hidden only when there are no images and no video URL; otherwise
        // HomeImageListView gets both, plus the article id.
        if ((item.images == null || item.images.isEmpty()) && TextUtils.isEmpty(item.videoUrl)) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageList.setData(item.images, item.videoUrl, item.id, false);
            holder.imageContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepends one space per resource that is neither 0 nor -1 and turns the characters there into
     * ImageSpans on every other position. With two icons the title gains two spaces, icons cover
     * characters 0 and 2, and characters 1 and 3 stay as spaces, giving a gap after each icon.
     * Each icon is drawn at its intrinsic size divided by 1.2, e.g. 60 by 36 pixels becomes 50 by
     * 30. A drawable that fails to load is skipped without advancing the index.
     */
    private SpannableString buildTitleSpan(String title, int... drawableRes) {

        int spaces = 0;

        for (int res : drawableRes) {
            if (res != -1 && res != 0) spaces++;
        }

        StringBuilder titleBuilder = new StringBuilder();

        for (int i = 0; i < spaces; i++) {
            titleBuilder.append(" ");
        }

        titleBuilder.append(title);

        SpannableString sp = new SpannableString(titleBuilder.toString());

        int index = 0;

        for (int res : drawableRes) {
            if (res != -1 && res != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, res);
                if (drawable != null) {
                    drawable.setBounds(0, 0,
                            (int) (drawable.getIntrinsicWidth() / 1.2f),
                            (int) (drawable.getIntrinsicHeight() / 1.2f));
                    // The length check stops a span from starting past the end of the text.
                    if (index < sp.length()) {
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        sp.setSpan(imageSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        index++;
                    }
                    index++;
                }
            }
        }
        return sp;
    }


    /**
     * isFollow is the target state: true sends follow, false sends unfollow. Only a response with
     * code 0 changes the label, the colours and item.isFollow; any other code leaves them as they
     * were. doAfterTerminate re-enables the button on success or error alike, and failures are
     * passed on to ErrorObserver.
     */
    private void toggleFollow(boolean isFollow, final TextView followButton, String authorId, final ArticleBean item) {
        if (isFollow) {
            new ArticleApi().follow(authorId).doOnSubscribe(disposable -> {
            }).doOnSuccess(response -> {
                if (response != null && response.code == 0) {
                    ToastUtils.getInstance().showToastText("关注成功");
                    followButton.setTextColor(context.getResources().getColor(R.color.brown));
                    followButton.setBackgroundResource(R.drawable.bg_outline_brown_with_1dp);
                    item.isFollow = 1;
                    followButton.setText("已关注");
                }
            }).doAfterTerminate(() -> {
                followButton.setEnabled(true);
            }).subscribe(ErrorObserver.getInstance());
        } else {
            new ArticleApi().unfollow(authorId).doOnSubscribe(disposable -> {
            }).doOnSuccess(response -> {
                if (response != null && response.code == 0) {
                    ToastUtils.getInstance().showToastText("取消关注");
                    followButton.setTextColor(context.getResources().getColor(R.color.white));
                    followButton.setBackgroundResource(R.drawable.bg_55_color_with_1dp);
                    item.isFollow = 0;
                    followButton.setText("+关注");
                }
            }).doAfterTerminate(() -> {
                followButton.setEnabled(true);
            }).subscribe(ErrorObserver.getInstance());
        }
    }


    /**
     * Mirrors toggleFollow for likes: on code 0 it flips the icon and colour and moves
     * item.likeCount by one, e.g. 7 becomes 8 on like or 6 on unlike, then shows the new count.
     * Errors also show a failure toast before reaching ErrorObserver.
     */
    private void toggleLike(boolean isLiked, final AppCompatImageView likeButton, final TextView likeCountView
            , String itemId, final ArticleBean item) {

        if (isLiked) {
            new ArticleApi().like(new ArticleLikeRequest(itemId)).doOnSubscribe(disposable -> {
            }).doOnSuccess(response -> {
                if (response != null && response.code == 0) {
                    ToastUtils.getInstance().showToastText("操作成功 ");
                    likeButton.setImageResource(R.drawable.icon_support);
                    likeCountView.setTextColor(context.getResources().getColor(R.color.yellow));
                    item.isLike = 1;
                    item.likeCount++;
                    likeCountView.setText(String.valueOf(item.likeCount));
                }
            }).doAfterTerminate(() -> {
                likeButton.setEnabled(true);
            }).doOnError(throwable -> {
                ToastUtils.getInstance().showToastText("点赞失败");
            }).subscribe(ErrorObserver.getInstance());
        } else {
            new ArticleApi().unlike(new ArticleLikeRequest(itemId)).doOnSuccess(response -> {
                if (response != null && response.code == 0) {
                    ToastUtils.getInstance().showToastText("操作成功 ");
                    likeButton.setImageResource(R.drawable.icon_un_support);
                    likeCountView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    item.isLike = 0;
                    item.likeCount--;
                    likeCountView.setText(String.valueOf(item.likeCount));
                }
            }).doOnError(throwable -> {
                ToastUtils.getInstance().showToastText("取消点赞失败");
            }).doAfterTerminate(() -> {
                likeButton.setEnabled(true);
            }).subscribe(ErrorObserver.getInstance());
        }

    }

    /**
     * Rebuilds one indicator view per banner page, clearing any left from an earlier bind first.
     * setIndicatorStyle replaces the MATCH_PARENT size with its fixed bar size, and only the page
     * the banner currently shows is marked selected.
     */
    private void buildIndicators(int count, Banner ban, LinearLayout indicator) {
        indicator.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMarginStart(DensityUtils.dpToPx(context, 4));
            params.setMarginEnd(DensityUtils.dpToPx(context, 4));
            imageView.setLayoutParams(params);
            setIndicatorStyle(imageView, i == ban.getCurrentItem());
            indicator.addView(imageView);
        }
    }

    /**
     * Each bind installs a fresh BannerImageAdapter over the given list with a loop time of 5800
     * and starts auto-play. The page listener restyles every bar so that only the selected
     * position is highlighted.
     */
    private void bindBanner(Banner ban, LinearLayout indicator, List<AdvertisementBean> banners) {

        buildIndicators(banners.size(), ban, indicator);

        ban.setAdapter(new BannerImageAdapter(banners, context))
                .setLoopTime(5800)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Restyling only happens when the indicator row has a bar for this
                        // position; otherwise the bars keep their previous look.
                        if (indicator.getChildCount() > position) {
                            for (int i = 0; i < indicator.getChildCount(); i++) {
                                setIndicatorStyle((ImageView) indicator.getChildAt(i), i == position);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .start();

        banner = ban;
    }

    /**
     * Replaces all three lists and redraws every row. The articles list reference is kept, so
     * appendArticles adds into that same list.
     */
    public void setData(List<AdvertisementBean> banners, List<AdvertisementBean> cards, List<ArticleBean> articles) {
        this.banners = banners;
        this.cards = cards;
        this.articles = articles;
        notifyDataSetChanged();
    }


    /**
     * Requires setData to have supplied a non-null, modifiable articles list. The extra articles
     * are added to that same list object, and every row is redrawn, including the header rows.
     */
    public void appendArticles(List<ArticleBean> extraArticles) {
        articles.addAll(extraArticles);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two header rows precede the articles, e.g. 10 articles give 12 rows; with no article
        // list there are no rows at all.
        return articles == null ? 0 : articles.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the banner, 1 for the card strip and 3 for an article;
        // onCreateViewHolder treats any type other than 0 and 1 as an article.
        if (position == 0) return 0;
        else if (position == 1) return 1;
        else return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HomeBannerViewHolder bannerHolder = (HomeBannerViewHolder) holder;
            if (banners != null) {
                bindBanner(bannerHolder.innerBanner, bannerHolder.indicatorLayout, banners);
            }
        } else if (getItemViewType(position) == 1) {
            HomeCardViewHolder cardHolder = (HomeCardViewHolder) holder;
            if (cards != null) {
                // The card strip gets a new horizontal layout manager and adapter on every bind,
                // over the current cards list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                cardHolder.cardList.setLayoutManager(layoutManager);
                // Decoration is added only once, since the holder's RecyclerView keeps its
                // decorations across binds and each extra one would add its spacing again.
                if (cardHolder.cardList.getItemDecorationCount() == 0) {
                    cardHolder.cardList.addItemDecoration(new SpacingItemDecoration(context, 12, true, 16, true, 16));
                }
                cardHolder.cardList.setAdapter(new CardListAdapter(context, cards));
            }
        } else {
            bindArticle((ArticleViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_header_banner, parent, false);
            return new HomeBannerViewHolder(v);
        } else if (1 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card, parent, false);
            return new HomeCardViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_article, parent, false);
            return new ArticleViewHolder(v);
        }
    }

    /**
     * Counts articles only, without the two header rows that getItemCount adds.
     */
    public int getArticleCount() {
        return articles == null ? 0 : articles.size();
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView avatar;
        public TextView userName;
        public AppCompatImageView badge;
        public TextView signature;
        public TextView followButton;
        public TextView content;
        public TextView topicLabel;
        public TextView releaseTime;
        public TextView browseCount;
        public AppCompatImageView likeIcon;
        public TextView likeCountView;
        public TextView commentCountView;
        public TextView location;

        public HomeImageListView imageList;
        public LinearLayout imageContainer;

        public ArticleViewHolder(View v) {
            super(v);

            avatar = v.findViewById(R.id.ic_avatar);
            userName = v.findViewById(R.id.tv_user_name);
            badge = v.findViewById(R.id.iv_huizhang);
            signature = v.findViewById(R.id.tv_sign_content);
            followButton = v.findViewById(R.id.tv_gz);
            content = v.findViewById(R.id.tv_article_desc);
            topicLabel = v.findViewById(R.id.tv_article_label);
            releaseTime = v.findViewById(R.id.tv_time);
            browseCount = v.findViewById(R.id.tv_see);
            likeCountView = v.findViewById(R.id.tv_support);
            likeIcon = v.findViewById(R.id.iv_support);
            commentCountView = v.findViewById(R.id.tv_evaluation);
            location = v.findViewById(R.id.tv_location);
            imageList = v.findViewById(R.id.hil_content);
            imageContainer = v.findViewById(R.id.ll_pic);
        }
    }

    public static class HomeCardViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView cardList;

        public HomeCardViewHolder(View v) {
            super(v);
            cardList = v.findViewById(R.id.gv_content);
        }
    }

    public static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        public Banner innerBanner;
        public LinearLayout indicatorLayout;

        public HomeBannerViewHolder(View v) {
            super(v);
            innerBanner = v.findViewById(R.id.inner_info_banner);
            indicatorLayout = v.findViewById(R.id.inner_ll_indicator);
        }
    }
}
