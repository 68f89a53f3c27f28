/*
 * Despite its name, holds colour ids as reassignable public static ints. The lettered fields are
 * fixed literals, and the named fields copy R.color entries at class initialization.
 */
package app.res.app;

import com.evberex.pickup.R;

/**
 * Resource ids.
 */
public abstract class StringResIds {
	public static int resIdLowA      = 2131099648;
	public static int resIdLowB      = 2131099695;
	public static int resIdLowC      = 2131099697;
	public static int resIdLowD      = 2131099741;
	public static int resIdLowE      = 2131099742;
	/**
	 * Colours (this holder's ids are colours) the car-control screens read by name.
	 */
	public static int chargeStateTextDefault = R.color.chargeStateTextDefault;
	public static int chargeStateTextIdle = R.color.chargeStateTextIdle;
	public static int chargeStateTextCharging = R.color.chargeStateTextCharging;
	/**
	 * These two keep underscore names, matching R.color.text_enabled and R.color.text_disabled as
	 * they stand.
	 */
	public static int text_enabled       = R.color.text_enabled;
	public static int text_disabled      = R.color.text_disabled;
}
