package app.res.app;

/**
 * Resource ids.
 */
public abstract class StringResIds {
	/**
	 * Values ascend but are not contiguous: 2131099648 for LowA, 2131099742 for LowE.
	 */
	public static int resIdLowA      = 2131099648;
	public static int resIdLowB      = 2131099695;
	public static int resIdLowC      = 2131099697;
	public static int resIdLowD      = 2131099741;
	public static int resIdLowE      = 2131099742;
}
