package app.res.app;

import com.evberex.pickup.R;

/**
 * The attributes StatefulLoadingLayout reads from its XML: the array and each attribute's index in it.
 */
public abstract class StyleableRes {
	public static int[] attrs         = R.styleable.StatefulLoadingLayout;
	public static int statusText      = R.styleable.StatefulLoadingLayout_statusText;
	public static int normalIcon      = R.styleable.StatefulLoadingLayout_normalIcon;
	public static int loadingIcon     = R.styleable.StatefulLoadingLayout_loadingIcon;
	public static int completedIcon   = R.styleable.StatefulLoadingLayout_completedIcon;
}
