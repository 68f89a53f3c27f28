package com.evberex.pickup.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.utils.DateUtils;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.model.ActivityBean;
import com.evberex.pickup.model.ActivityLabelBeanData;
import com.evberex.pickup.views.SingleButtonView;

import app.net.rx.ErrorObserver;
import api.ArticleApi;
import log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Position 0 is always the filter header; activity rows follow, so adapter position n shows
 * activities index n - 1. Way, time and style each hold at most one choice, and any change reports
 * all three current values through FilterCallback, with null meaning that filter is off.
 */
public class ActivityFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final List activities = new ArrayList();
    private final FilterCallback filterCallback;
    private final Context context;
    private PopupWindow wayPopup, timePopup;
    private PopupWindow stylePopup;
    private SingleButtonView filterView;
    private String selectedWay, selectedTime, selectedStyleId;
    private List<ActivityLabelBeanData> styleList;

    public ActivityFilterAdapter(Context context, FilterCallback callback) {
        this.filterCallback = callback;
        this.context = context;
        initPopups();
    }

    /**
     * Clears all three header tabs to a gray down arrow first, then marks only the tapped one with
     * a black up arrow. Reversing the order would clear the tapped tab as well.
     */
    private void resetHeaderSelection(LinearLayout selectedLayout, AppCompatImageView iconView, HeaderViewHolder viewHolder) {
        viewHolder.wayLayout.setSelected(false);
        viewHolder.timeLayout.setSelected(false);
        viewHolder.styleLayout.setSelected(false);
        viewHolder.timeIcon.setImageResource(R.drawable.icon_arrow_gray_down);
        viewHolder.wayIcon.setImageResource(R.drawable.icon_arrow_gray_down);
        viewHolder.styleIcon.setImageResource(R.drawable.icon_arrow_gray_down);
        viewHolder.timeIcon.setRotation(0);
        viewHolder.wayIcon.setRotation(0);
        viewHolder.styleIcon.setRotation(0);
        iconView.setImageResource(R.drawable.icon_arrow_black_top);
        selectedLayout.setSelected(true);
    }


    private void initPopups() {
        // 初始化方式 PopUpWindow
        View wayView = LayoutInflater.from(context).inflate(R.layout.popup_activity_filter, null);
        TextView textOnline = wayView.findViewById(R.id.tv_online);
        TextView textOffline = wayView.findViewById(R.id.tv_offline);
        setupWayFilter(textOnline, textOffline);
        // Focusable and outside-touchable, so a tap outside closes the popup; the background is
        // transparent so only the inflated layout shows.
        wayPopup = new PopupWindow(wayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        wayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wayPopup.setOutsideTouchable(true);
        wayPopup.setFocusable(true);


        // 初始化 时间popup
        View monthView = LayoutInflater.from(context).inflate(R.layout.popup_activity_time, null);
        TextView oneMonth = monthView.findViewById(R.id.tv_one_month);
        TextView twoMonth = monthView.findViewById(R.id.tv_two_month);
        TextView threeMonth = monthView.findViewById(R.id.tv_three_month);
        setupTimeFilter(oneMonth, twoMonth, threeMonth);
        timePopup = new PopupWindow(monthView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);

        // 初始化 活动类型  popup
        View typeView = LayoutInflater.from(context).inflate(R.layout.popup_activity_type, null);
        filterView = typeView.findViewById(R.id.sbv_filter_content);
        filterView.setCallBack(s -> {
            // Choices made before the labels have loaded are ignored.
            if (this.styleList == null) {
                return;
            }
            // 取消选中，则置为空
            if (s == null) {
                selectedStyleId = null;
                filterCallback.onFilterChanged(selectedWay, selectedTime, null);
                stylePopup.dismiss();
                return;
            }
            // Maps the chosen name back to its id, taking the first label with that name. If no
            // label matches, nothing is reported and the popup stays open.
            this.styleList.stream().filter(style -> TextUtils.equals(s, style.name)).findFirst().ifPresent(style -> {
                this.selectedStyleId = style.id;
                filterCallback.onFilterChanged(selectedWay, selectedTime, style.id);
                stylePopup.dismiss();
            });
        });
        stylePopup = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        stylePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stylePopup.setOutsideTouchable(true);
        stylePopup.setFocusable(true);

        // Labels load asynchronously; until that succeeds, styleList stays null and the style
        // callback returns early.
        loadFilterStyles();
    }

    private void loadFilterStyles() {
        // Keeps the full label list for the name-to-id lookup and gives the view only the names.
        // Failures go to ErrorObserver and leave the style list empty.
        new ArticleApi().getActivityLabels().doOnSuccess(listBaseEntity -> {
            this.styleList = listBaseEntity.data;
            List<String> styleNames = this.styleList.stream().map(data -> data.name).collect(Collectors.toList());
            this.filterView.setData(styleNames);
        }).subscribe(ErrorObserver.getInstance());
    }

    /**
     * Each option's tag holds the formatted start date of its range, computed once when the popup
     * is built, so a long-lived adapter keeps those dates. The views named two and three months
     * carry the three- and six-month start dates.
     */
    private void setupTimeFilter(TextView oneMonth, TextView twoMonth, TextView threeMonth) {
        oneMonth.setTag(DateUtils.timestampToString(DateUtils.getLastMonthStartDate().getTime(), null));
        twoMonth.setTag(DateUtils.timestampToString(DateUtils.getLastThreeMonthsStartDate().getTime(), null));
        threeMonth.setTag(DateUtils.timestampToString(DateUtils.getLastSixMonthsStartDate().getTime(), null));
        // Tapping the selected option turns the time filter off; tapping another selects it and
        // clears the other two, so at most one stays selected.
        oneMonth.setOnClickListener(v -> {
            if (oneMonth.isSelected()) {
                oneMonth.setSelected(false);
                selectedTime = null;
            } else {
                selectedTime = (String) oneMonth.getTag();
                oneMonth.setSelected(true);
                twoMonth.setSelected(false);
                threeMonth.setSelected(false);
            }
            filterCallback.onFilterChanged(selectedWay, selectedTime, selectedStyleId);
            timePopup.dismiss();
        });
        twoMonth.setOnClickListener(v -> {
            if (twoMonth.isSelected()) {
                twoMonth.setSelected(false);
                selectedTime = null;
            } else {
                selectedTime = (String) twoMonth.getTag();
                twoMonth.setSelected(true);
                oneMonth.setSelected(false);
                threeMonth.setSelected(false);
            }
            filterCallback.onFilterChanged(selectedWay, selectedTime, selectedStyleId);
            timePopup.dismiss();
        });
        threeMonth.setOnClickListener(v -> {
            if (threeMonth.isSelected()) {
                threeMonth.setSelected(false);
                selectedTime = null;
            } else {
                selectedTime = (String) threeMonth.getTag();
                threeMonth.setSelected(true);
                oneMonth.setSelected(false);
                twoMonth.setSelected(false);
            }
            filterCallback.onFilterChanged(selectedWay, selectedTime, selectedStyleId);
            timePopup.dismiss();
        });
    }

    /**
     * The reported way is whatever tag the option view carries; a view with no tag reports null,
     * the same as no filter.
     */
    private void setupWayFilter(TextView onlineOption, TextView offlineOption) {
        onlineOption.setOnClickListener(view -> {
            if (onlineOption.isSelected()) {
                onlineOption.setSelected(false);
                selectedWay = null;
            } else {
                onlineOption.setSelected(true);
                offlineOption.setSelected(false);
                selectedWay = (String) onlineOption.getTag();
            }
            filterCallback.onFilterChanged(selectedWay, selectedTime, selectedStyleId);
            wayPopup.dismiss();
        });

        offlineOption.setOnClickListener(view -> {
            if (offlineOption.isSelected()) {
                offlineOption.setSelected(false);
                selectedWay = null;
            } else {
                offlineOption.setSelected(true);
                onlineOption.setSelected(false);
                selectedWay = (String) offlineOption.getTag();
            }
            filterCallback.onFilterChanged(selectedWay, selectedTime, selectedStyleId);
            wayPopup.dismiss();
        });
    }

    private void showTimePopup(View view) {
        // Shows only when not already visible, so repeated header taps do not reopen it.
        if (timePopup != null && !timePopup.isShowing()) {
            timePopup.showAsDropDown(view, 0, 0);
        }
    }

    private void showStylePopup(View view) {
        if (stylePopup != null && !stylePopup.isShowing()) {
            stylePopup.showAsDropDown(view, 0, 0);
        }
    }

    private void showWayPopup(View anchor) {
        if (wayPopup != null && !wayPopup.isShowing()) {
            wayPopup.showAsDropDown(anchor, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the count is 1 even with no activities.
        return (activities.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Dismisses and drops all three popups. Afterwards the show methods do nothing because they
     * skip null popups, so header taps no longer open any filter.
     */
    public void dismissPopups() {
        if (wayPopup != null) {
            wayPopup.dismiss();
            wayPopup = null;
        }
        if (timePopup != null) {
            timePopup.dismiss();
            timePopup = null;
        }
        if (stylePopup != null) {
            stylePopup.dismiss();
            stylePopup = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            AppLogger.log("TYPE_HEADER", String.valueOf(position));
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Click listeners are attached again on every bind of the header.
            viewHolder.wayLayout.setOnClickListener(v -> {
                resetHeaderSelection(viewHolder.wayLayout, viewHolder.wayIcon, viewHolder);
                showWayPopup(viewHolder.wayLayout);
            });

            viewHolder.timeLayout.setOnClickListener(v -> {
                resetHeaderSelection(viewHolder.timeLayout, viewHolder.timeIcon, viewHolder);
                showTimePopup(viewHolder.timeLayout);
            });

            viewHolder.styleLayout.setOnClickListener(v -> {
                resetHeaderSelection(viewHolder.styleLayout, viewHolder.styleIcon, viewHolder);
                showStylePopup(viewHolder.styleLayout);
            });
        } else {
            ActivityViewHolder itemHolder = (ActivityViewHolder) holder;

            // Guards the shifted index: position 1 reads activities index 0.
            if (this.activities.size() > position - 1) {
                ActivityBean bean = (ActivityBean) this.activities.get(position - 1);
                if (bean != null) {
                    ImageLoader.getInstance().loadRoundedImage(context, bean.mainImage, itemHolder.activityImage, DensityUtils.dpToPx(context, 2.0F));
                    // Statuses 1 to 3 append the remaining places; a limit of -1 means unlimited.
                    // With a limit of 50 and 12 sign-ups the label shows 38.
                    if (bean.status == 1 || bean.status == 2 || bean.status == 3) {
                        if (bean.peopleCountLimit == -1) {
                            itemHolder.labelView.setText(bean.statusName + "|无限制");
                        } else {
                            itemHolder.labelView.setText(bean.statusName + "|剩余名额:" + (bean.peopleCountLimit - bean.signCount));
                        }
                    } else {
                        itemHolder.labelView.setText(bean.statusName);
                    }
                    itemHolder.descView.setText(bean.title);
                    // Both sign-up times are converted from full timestamps to plain dates and
                    // joined with a hyphen.
                    itemHolder.timeView.setText(DateUtils.formatConvert(bean.signStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + "-" + DateUtils.formatConvert(bean.signEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                    // fromType 1 shows the first label and the divider and uses the online text
                    // for the second label; any other value hides both and uses the other text.
                    itemHolder.label1View.setVisibility(bean.fromType == 1 ? View.VISIBLE : View.GONE);
                    itemHolder.dividerView.setVisibility(bean.fromType == 1 ? View.VISIBLE : View.GONE);
                    itemHolder.label2View.setText(bean.fromType == 1 ? R.string.online : R.string.un_online);
                    // The third label appears only when areaLimit is the string "-1".
                    itemHolder.label3View.setVisibility(TextUtils.equals("-1", bean.areaLimit) ? View.VISIBLE : View.GONE);

                    itemHolder.itemView.setOnClickListener((v) -> {
                        ARouter.getInstance().a("/pick/web_view")
                                .withString("loadUrl", "https://cms-h5.portal.example/#/sub_pages/act/detail/index?id=" + bean.id)
                                .navigation();
                    });
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
            return new ActivityViewHolder(view);
        }
    }

    /**
     * Returns the live list, so changes made through it are not followed by a refresh.
     */
    public List getActivities() {
        return activities;
    }

    public void clearActivities() {
        activities.clear();
        notifyDataSetChanged();
    }

    /**
     * isFirst clears existing rows before appending; later pages append. The list passed in must
     * not be null.
     */
    public void addActivities(List activities, boolean isFirst) {
        if (isFirst) {
            this.activities.clear();
        }
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    public interface FilterCallback {
        void onFilterChanged(String way, String time, String style);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout wayLayout, styleLayout, timeLayout;
        public AppCompatImageView wayIcon, styleIcon, timeIcon;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            wayLayout = itemView.findViewById(R.id.ll_activity_way);
            styleLayout = itemView.findViewById(R.id.ll_activity_style);
            timeLayout = itemView.findViewById(R.id.ll_activity_time);
            wayIcon = itemView.findViewById(R.id.iv_way);
            styleIcon = itemView.findViewById(R.id.iv_style);
            timeIcon = itemView.findViewById(R.id.iv_time);
        }
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView activityImage;
        public TextView labelView;
        public TextView descView;
        public TextView timeView;
        public TextView label1View;
        public View dividerView;
        public TextView label2View;
        public TextView label3View;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            activityImage = itemView.findViewById(R.id.iv_activity);
            labelView = itemView.findViewById(R.id.tv_activity_label);
            descView = itemView.findViewById(R.id.tv_activity_desc);
            timeView = itemView.findViewById(R.id.tv_time_content);
            label1View = itemView.findViewById(R.id.tv_label_1);
            dividerView = itemView.findViewById(R.id.view_divider);
            label2View = itemView.findViewById(R.id.tv_label_2);
            label3View = itemView.findViewById(R.id.tv_label_3);
        }
    }
}
