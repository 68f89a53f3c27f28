/*
 * Despite its name, holds string ids as public static ints that any code may reassign. The
 * lettered fields are fixed literals not linked to R, and the named fields copy R.string entries
 * when the class initializes.
 */
package app.res.app;

import com.evberex.pickup.R;

/**
 * Resource ids.
 */
public abstract class StyleResIds {
	/**
	 * The literals ascend from resIdLowA to resIdLowZ; a new literal keeps that lettering and
	 * ascending order.
	 */
	public static int resIdLowA      = 2131820594;
	public static int resIdLowB      = 2131820611;
	public static int resIdLowC      = 2131820615;
	public static int resIdLowD      = 2131820616;
	public static int resIdLowE      = 2131820624;
	public static int resIdLowF      = 2131820625;
	public static int resIdLowG      = 2131820628;
	public static int resIdLowH      = 2131820685;
	public static int resIdLowI      = 2131820697;
	public static int resIdLowJ      = 2131820945;
	public static int resIdLowK      = 2131820957;
	public static int resIdLowL      = 2131821009;
	public static int resIdLowM      = 2131821351;
	public static int resIdLowN      = 2131821359;
	public static int resIdLowO      = 2131821360;
	public static int resIdLowP      = 2131821361;
	public static int resIdLowQ      = 2131821362;
	public static int resIdLowR      = 2131821363;
	public static int resIdLowS      = 2131821364;
	public static int resIdLowT      = 2131821365;
	public static int resIdLowU      = 2131821366;
	public static int resIdLowV      = 2131821367;
	public static int resIdLowW      = 2131821368;
	public static int resIdLowX      = 2131821369;
	public static int resIdLowY      = 2131821371;
	public static int resIdLowZ      = 2131821372;
	/**
	 * Strings (this holder's ids are strings) the car-control screens read by name.
	 */
	public static int innerStatusTip     = R.string.innerStatusTip;
	/**
	 * Each named field takes the R.string entry of the same name, whether camel case or
	 * underscored as with forget_pwd_title and status_open.
	 */
	public static int vehicleStatusUnavailable = R.string.vehicleStatusUnavailable;
	public static int locationTitle      = R.string.locationTitle;
	public static int addressUnavailable = R.string.addressUnavailable;
	public static int chargeCenterTitle  = R.string.chargeCenterTitle;
	/**
	 * This holds a string resource id, not a format pattern; the text it names is fetched through
	 * the id.
	 */
	public static int vehicleStatusTimeFormat = R.string.vehicleStatusTimeFormat;
	public static int chargeTimeSelectTitle = R.string.chargeTimeSelectTitle;
	public static int forget_pwd_title   = R.string.forget_pwd_title;
	public static int status_open        = R.string.status_open;
	public static int status_closed      = R.string.status_closed;
	public static int update_time        = R.string.update_time;
	public static int tire_normal        = R.string.tire_normal;
	public static int tire_abnormal      = R.string.tire_abnormal;
}
