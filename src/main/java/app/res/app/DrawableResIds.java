/*
 * Holds drawable ids as mutable public static ints. The lettered fields are fixed literals kept in
 * ascending value order, and the named fields copy R.drawable entries when the class initializes.
 */
package app.res.app;

import com.evberex.pickup.R;

/**
 * Resource ids.
 */
public abstract class DrawableResIds {
	public static int resIdLowA      = 2131230843;
	public static int resIdLowB      = 2131230848;
	public static int resIdLowC      = 2131230854;
	public static int resIdLowD      = 2131230858;
	public static int resIdLowE      = 2131230869;
	public static int resIdLowF      = 2131230870;
	public static int resIdLowG      = 2131230928;
	public static int resIdLowH      = 2131230934;
	public static int resIdLowI      = 2131230939;
	public static int resIdLowJ      = 2131230956;
	public static int resIdLowK      = 2131230957;
	public static int resIdLowL      = 2131230958;
	public static int resIdLowM      = 2131231010;
	public static int resIdLowN      = 2131231035;
	/**
	 * Backgrounds the charge centre reads by name.
	 */
	public static int chargeStateBgDefault = R.drawable.chargeStateBgDefault;
	/**
	 * Any code may reassign these fields, and every later reader then sees the new id, since none
	 * is final.
	 */
	public static int chargeStateBgIdle  = R.drawable.chargeStateBgIdle;
	public static int chargeStateBgCharging = R.drawable.chargeStateBgCharging;
}
