/*
 * Re-exports SkewProgressBar's styleable array and its attribute indexes from R as constants.
 */
package resources;

import com.evberex.pickup.R;

/** SkewProgressBar's XML attributes. */
public final class SkewProgressBarAttrs {
    /**
     * Pass STYLEABLE to obtainStyledAttributes; each index below then selects one attribute in the
     * returned TypedArray, by its position in this array.
     */
    public static final int[] STYLEABLE = R.styleable.SkewProgressBar;
    public static final int PROGRESS = R.styleable.SkewProgressBar_progress;
    public static final int MAX_PROGRESS = R.styleable.SkewProgressBar_maxProgress;
    public static final int PROGRESS_COLOR = R.styleable.SkewProgressBar_progressColor;
    public static final int BACKGROUND_PROGRESS_COLOR = R.styleable.SkewProgressBar_backgroundProgressColor;
    public static final int SKEW_WIDTH = R.styleable.SkewProgressBar_skewWidth;
    public static final int DIVIDER_WIDTH = R.styleable.SkewProgressBar_dividerWidth;

    private SkewProgressBarAttrs() {
    }
}
