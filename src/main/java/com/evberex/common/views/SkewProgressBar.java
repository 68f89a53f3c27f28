/*
 * Draws a horizontal progress bar as two slanted parallelograms. The done part spans
 * progress/maxProgress of the width in progressColor, and the rest follows in
 * backgroundProgressColor after a gap of dividerWidth. Attributes are read once in the
 * constructor, which also creates the two paints and paths that onDraw resets and reuses on every
 * frame. Each setter stores its value and calls invalidate to redraw, and the color setters also
 * recolor their paint, since onDraw reads colors only through the paints.
 */
package com.evberex.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import resources.SkewProgressBarAttrs;

/**
 * 功能描述：斜切样式的进度条
 */
public class SkewProgressBar extends View {

    // 进度值
    private int progress = 0;
    // 最大进度值
    private int maxProgress = 100;

    // 进度条颜色
    private int progressColor = Color.parseColor("#4CAF50");

    // 背景进度条颜色（未完成部分）
    private int backgroundProgressColor = Color.parseColor("#E0E0E0");

    // 斜切的宽度
    private float skewWidth = 20f;

    // 斜切阴影的间隔距离
    private float dividerWidth = 4;

    // 画笔对象
    private Paint progressPaint;
    private Paint backgroundPaint;

    // 进度条路径对象
    private Path progressPath;
    private Path backgroundPath;

    public SkewProgressBar(Context context) {
        this(context, null);
    }

    public SkewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, SkewProgressBarAttrs.STYLEABLE);
            // Values from XML are taken as given, without the 0..maxProgress clamping that
            // setProgress applies.
            progress = ta.getInt(SkewProgressBarAttrs.PROGRESS, 0);
            maxProgress = ta.getInt(SkewProgressBarAttrs.MAX_PROGRESS, 100);
            progressColor = ta
                    .getColor(SkewProgressBarAttrs.PROGRESS_COLOR, progressColor);
            backgroundProgressColor = ta.getColor(SkewProgressBarAttrs.BACKGROUND_PROGRESS_COLOR, backgroundProgressColor);
            // Only on this path are the 20 and 4 defaults scaled by density; a view built without
            // attrs keeps them as raw pixels.
            skewWidth = ta.getDimension(SkewProgressBarAttrs.SKEW_WIDTH, dpToPx(context, skewWidth));
            dividerWidth = ta.getDimension(SkewProgressBarAttrs.DIVIDER_WIDTH, dpToPx(context, dividerWidth));
            ta.recycle();
        }

        // 初始化画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundProgressColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        // 初始化路径
        progressPath = new Path();
        backgroundPath = new Path();
    }

    private float dpToPx(Context context, float dp) {
        // For example, density 3 turns 20 dp into 60 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 计算进度的x坐标
        float progressWidth = (float) (width * progress) / maxProgress;

        // 绘制进度条
        if (progressWidth > 0) {
            progressPath.reset();
            // The corners are (0,0), (pw-skew,0), (pw,h) and (skew,h), so both sides lean by skew.
            // With pw 120 and skew 20 the top runs 0..100 and the bottom runs 20..120.
            progressPath.moveTo(0, 0);
            progressPath.lineTo(progressWidth - skewWidth, 0);
            progressPath.lineTo(progressWidth, height);
            progressPath.lineTo(skewWidth, height);
            progressPath.close();
            canvas.drawPath(progressPath, progressPaint);
        }

        // 绘制未完成部分的背景
        if (progressWidth < width) {
            backgroundPath.reset();
            // The left edge copies the done part's right edge shifted by dividerWidth, which
            // leaves a slanted gap. With pw 120, skew 20, divider 4 and width 300, the top runs
            // 104..280 and the bottom runs 124..300.
            backgroundPath.moveTo(progressWidth - skewWidth + dividerWidth, 0);
            backgroundPath.lineTo(width - skewWidth, 0);
            backgroundPath.lineTo(width, height);
            backgroundPath.lineTo(progressWidth + dividerWidth, height);
            backgroundPath.close();
            canvas.drawPath(backgroundPath, backgroundPaint);
        }
    }

    public void setBackgroundProgressColor(int backgroundProgressColor) {
        this.backgroundProgressColor = backgroundProgressColor;
        backgroundPaint.setColor(backgroundProgressColor);
        invalidate();
    }

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // A stored progress that is now above the new maximum is not re-clamped.
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps into 0..maxProgress: -5 becomes 0, and 150 with max 100 becomes 100.
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress > maxProgress ? maxProgress : progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setSkewWidth(float skewWidth) {
        this.skewWidth = skewWidth;
        invalidate();
    }
}
