/*
 * Holds public static int ids that any code may reassign. The lettered fields are fixed literals
 * not linked to R. The named fields copy R.mipmap entries when the class initializes, so despite
 * the holder's name those ids are mipmaps, not raw resources.
 */
package app.res.app;

import com.evberex.pickup.R;

/**
 * Resource ids.
 */
public abstract class RawResIds {
	/**
	 * The literals ascend from resIdLowA through resIdLowZ and then resIdUpA through resIdUpF; a
	 * new literal keeps that lettering and ascending order.
	 */
	public static int resIdLowA      = 2131623941;
	public static int resIdLowB      = 2131623942;
	public static int resIdLowC      = 2131623944;
	public static int resIdLowD      = 2131623960;
	public static int resIdLowE      = 2131623961;
	public static int resIdLowF      = 2131623979;
	public static int resIdLowG      = 2131623980;
	public static int resIdLowH      = 2131623991;
	public static int resIdLowI      = 2131624004;
	public static int resIdLowJ      = 2131624005;
	public static int resIdLowK      = 2131624011;
	public static int resIdLowL      = 2131624014;
	public static int resIdLowM      = 2131624015;
	public static int resIdLowN      = 2131624017;
	public static int resIdLowO      = 2131624020;
	public static int resIdLowP      = 2131624028;
	public static int resIdLowQ      = 2131624031;
	public static int resIdLowR      = 2131624032;
	public static int resIdLowS      = 2131624036;
	public static int resIdLowT      = 2131624045;
	public static int resIdLowU      = 2131624046;
	public static int resIdLowV      = 2131624080;
	public static int resIdLowW      = 2131624081;
	public static int resIdLowX      = 2131624086;
	public static int resIdLowY      = 2131624087;
	public static int resIdLowZ      = 2131624095;
	public static int resIdUpA       = 2131624096;
	public static int resIdUpB       = 2131624097;
	public static int resIdUpC       = 2131624098;
	public static int resIdUpD       = 2131624099;
	public static int resIdUpE       = 2131624100;
	public static int resIdUpF       = 2131624108;
	/**
	 * Images (this holder's ids are mipmaps) the car-control screens read by name.
	 */
	public static int phoneMarkerIcon    = R.mipmap.phoneMarkerIcon;
	/**
	 * Each named field takes its R.mipmap entry under the same camel-case name; for example,
	 * carMarkerIcon takes R.mipmap.carMarkerIcon.
	 */
	public static int carMarkerIcon      = R.mipmap.carMarkerIcon;
	public static int chargingBackground = R.mipmap.chargingBackground;
	public static int normalBackground   = R.mipmap.normalBackground;
	public static int gunChargingIcon    = R.mipmap.gunChargingIcon;
	public static int fastGunChargingIcon = R.mipmap.fastGunChargingIcon;
	public static int normalIcon         = R.mipmap.normalIcon;
	/**
	 * Being separate non-final fields, loadingIcon, completedIcon and normalIcon can each be
	 * reassigned without touching the others.
	 */
	public static int loadingIcon        = R.mipmap.loadingIcon;
	public static int completedIcon      = R.mipmap.completedIcon;
}
