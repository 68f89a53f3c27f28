/*
 * Shows a four-step service progress indicator. setCurrentProgressView first repaints every icon,
 * connecting line, title and circle in grey and unselected, then applies one stage's highlighting.
 * Steps before the current one get passed icons, black titles and the bg_yellow_circle_with_2dp
 * circle. The current step gets a selected icon, a yellow title and bg_yellow_circle. Connecting
 * lines up to the current step turn yellow. Any value outside 1 to 4 is drawn as stage one.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberex.pickup.R;

import compat.DrawableLoader;

/**
 * 服务进度View
 */
public class ServiceProgressView extends LinearLayout {
    private final Context context;
    private ImageView progressIcon0,progressIcon1, progressIcon2, progressIcon3;
    private TextView title0, title1, title2, title3;
    private View circle0, circle1, circle2, circle3;
    /**
     * Stage two turns line01 and line10 yellow. Stage three adds line11 and line20. Stage four
     * adds line21 and line30 and gives line31 a gradient drawable.
     */
    private View line01, line10, line11, line20, line21, line30, line31;

    public ServiceProgressView(Context context) {
        this(context, null);
    }

    public ServiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.service_progress_layout, this);
        progressIcon0 = view.findViewById(R.id.iv_progress_0);
        progressIcon1 = view.findViewById(R.id.iv_progress_1);
        progressIcon2 = view.findViewById(R.id.iv_progress_2);
        progressIcon3 = view.findViewById(R.id.iv_progress_3);
        line01 = view.findViewById(R.id.view_line_01);
        line10 = view.findViewById(R.id.view_line_10);
        line11 = view.findViewById(R.id.view_line_11);
        line20 = view.findViewById(R.id.view_line_20);
        line21 = view.findViewById(R.id.view_line_21);
        line30 = view.findViewById(R.id.view_line_30);
        line31 = view.findViewById(R.id.view_line_31);
        title0 = view.findViewById(R.id.tv_title_00);
        title1 = view.findViewById(R.id.tv_title_01);
        title2 = view.findViewById(R.id.tv_title_02);
        title3 = view.findViewById(R.id.tv_title_03);
        circle0 = view.findViewById(R.id.view_0_circle);
        circle1 = view.findViewById(R.id.view_1_circle);
        circle2 = view.findViewById(R.id.view_2_circle);
        circle3 = view.findViewById(R.id.view_3_circle);
    }

    /**
     *  设置当前阶段
     *  progress 阶段
     */
    public void setCurrentProgressView(int progress) {
        // The reset must come first because each showStage method sets only the views it
        // highlights. Going from stage 4 to stage 2 without it would leave line11 through line31
        // highlighted.
        resetProgress();

        switch (progress) {
            case 1:
                showStageOne();
                break;
            case 2:
                showStageTwo();
                break;
            case 3:
                showStageThree();
                break;
            case 4:
                showStageFour();
                break;
            // 0, negative numbers and values above 4 all end up here.
            default:
                showStageOne();
                break;
        }
    }

    // 恢复初始状态
    private void resetProgress() {
        // Icon 0 starts in its selected form even after the reset, so stage one's only visible
        // changes are its title colour and circle.
        progressIcon0.setImageResource(R.mipmap.icon_progress_00_selected);
        progressIcon1.setImageResource(R.mipmap.icon_progress_01_un_selected);
        progressIcon2.setImageResource(R.mipmap.icon_progress_02_un_selected);
        progressIcon3.setImageResource(R.mipmap.icon_progress_03_un_selected);

        // setBackgroundColor replaces any background drawable, so this also removes the gradient
        // that stage four puts on line31.
        line01.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));
        line10.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));
        line11.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));
        line20.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));
        line21.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));
        line30.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));
        line31.setBackgroundColor(context.getColor(R.color.gray_EAEAEA));

        // Titles are reset to the same grey used for the lines.
        title0.setTextColor(context.getColor(R.color.gray_EAEAEA));
        title1.setTextColor(context.getColor(R.color.gray_EAEAEA));
        title2.setTextColor(context.getColor(R.color.gray_EAEAEA));
        title3.setTextColor(context.getColor(R.color.gray_EAEAEA));

        circle0.setBackgroundResource(R.drawable.bg_gray_circle);
        circle1.setBackgroundResource(R.drawable.bg_gray_circle);
        circle2.setBackgroundResource(R.drawable.bg_gray_circle);
        circle3.setBackgroundResource(R.drawable.bg_gray_circle);
    }

    // 阶段1
    private void showStageOne() {
        // Stage one highlights only the first step and leaves every line grey.
        progressIcon0.setImageResource(R.mipmap.icon_progress_00_selected);
        title0.setTextColor(context.getColor(R.color.yellow));
        circle0.setBackgroundResource(R.drawable.bg_yellow_circle);
    }

    // 阶段2
    private void showStageTwo() {
        progressIcon0.setImageResource(R.mipmap.icon_progress_00_passed);
        progressIcon1.setImageResource(R.mipmap.icon_progress_01_selected);

        // The colour is resolved once and reused for the lines and the current title.
        int yellow = context.getColor(R.color.yellow);

        line01.setBackgroundColor(yellow);
        line10.setBackgroundColor(yellow);

        title0.setTextColor(context.getColor(R.color.black));
        title1.setTextColor(yellow);

        // The passed step uses bg_yellow_circle_with_2dp, and the current step uses
        // bg_yellow_circle.
        circle0.setBackgroundResource(R.drawable.bg_yellow_circle_with_2dp);
        circle1.setBackgroundResource(R.drawable.bg_yellow_circle);
    }

    // 阶段3
    private void showStageThree() {
        progressIcon0.setImageResource(R.mipmap.icon_progress_00_passed);
        progressIcon1.setImageResource(R.mipmap.icon_progress_01_passed);
        progressIcon2.setImageResource(R.mipmap.icon_progress_02_selected);

        int yellow = context.getColor(R.color.yellow);

        line01.setBackgroundColor(yellow);
        line10.setBackgroundColor(yellow);
        line11.setBackgroundColor(yellow);
        line20.setBackgroundColor(yellow);

        title0.setTextColor(context.getColor(R.color.black));
        title1.setTextColor(context.getColor(R.color.black));
        title2.setTextColor(yellow);

        circle0.setBackgroundResource(R.drawable.bg_yellow_circle_with_2dp);
        circle1.setBackgroundResource(R.drawable.bg_yellow_circle_with_2dp);
        circle2.setBackgroundResource(R.drawable.bg_yellow_circle);
    }

    // 阶段4
    private void showStageFour() {
        progressIcon0.setImageResource(R.mipmap.icon_progress_00_passed);
        progressIcon1.setImageResource(R.mipmap.icon_progress_01_passed);
        progressIcon2.setImageResource(R.mipmap.icon_progress_02_passed);
        progressIcon3.setImageResource(R.mipmap.icon_progress_03_selected);

        int yellow = context.getColor(R.color.yellow);

        // 设置黄色线
        line01.setBackgroundColor(yellow);
        line10.setBackgroundColor(yellow);
        line11.setBackgroundColor(yellow);
        line20.setBackgroundColor(yellow);
        line21.setBackgroundColor(yellow);
        // line30 is the last solid yellow line; line31 below is the only one given a drawable
        // instead of a colour.
        line30.setBackgroundColor(yellow);

        // 设置黄色渐变线
        line31.setBackground(DrawableLoader.getDrawable(context, R.drawable.bg_gradient_yellow_to_empty));

        title0.setTextColor(context.getColor(R.color.black));
        title1.setTextColor(context.getColor(R.color.black));
        title2.setTextColor(context.getColor(R.color.black));
        title3.setTextColor(yellow);

        circle0.setBackgroundResource(R.drawable.bg_yellow_circle_with_2dp);
        circle1.setBackgroundResource(R.drawable.bg_yellow_circle_with_2dp);
        circle2.setBackgroundResource(R.drawable.bg_yellow_circle_with_2dp);
        // The final step is the current one, so no step is left in the untouched grey state.
        circle3.setBackgroundResource(R.drawable.bg_yellow_circle);
    }
}
