/*
 * Holds layout ids as public static ints that any code may reassign. The lettered fields are fixed
 * literals not linked to R, so a change to the generated resource table leaves them unchanged. The
 * named fields copy R.layout values when the class is first initialized.
 */
package app.res.app;

import com.evberex.pickup.R;

/**
 * Resource ids.
 */
public abstract class LayoutResIds {
	/**
	 * Literal ids run in ascending order from resIdLowA to resIdLowU; a new one keeps that
	 * lettering and order.
	 */
	public static int resIdLowA      = 2131492892;
	public static int resIdLowB      = 2131492893;
	public static int resIdLowC      = 2131492894;
	public static int resIdLowD      = 2131492895;
	public static int resIdLowE      = 2131492899;
	public static int resIdLowF      = 2131492905;
	public static int resIdLowG      = 2131492933;
	public static int resIdLowH      = 2131492934;
	public static int resIdLowI      = 2131492937;
	public static int resIdLowJ      = 2131492938;
	public static int resIdLowK      = 2131492939;
	public static int resIdLowL      = 2131492941;
	public static int resIdLowM      = 2131492942;
	public static int resIdLowN      = 2131492944;
	public static int resIdLowO      = 2131492947;
	public static int resIdLowP      = 2131492952;
	public static int resIdLowQ      = 2131492959;
	public static int resIdLowR      = 2131492967;
	public static int resIdLowS      = 2131492979;
	public static int resIdLowT      = 2131492994;
	public static int resIdLowU      = 2131492995;
	/**
	 * The layouts the car-control screens and bindings inflate.
	 */
	public static int detailLayout       = R.layout.detail_layout;
	/**
	 * The named fields mix camel-case and underscore names, and each holds the R.layout entry of
	 * the matching file name; for example, detailMap takes R.layout.detail_map.
	 */
	public static int detailMap          = R.layout.detail_map;
	public static int editLayout         = R.layout.edit_layout;
	public static int mapLayout          = R.layout.map_layout;
	public static int progressLayout     = R.layout.progress_layout;
	public static int recyclerList       = R.layout.recycler_list;
	public static int tabLayout          = R.layout.tab_layout;
	public static int dialogVehicleSelect = R.layout.dialog_vehicle_select;
	public static int dialog_pwd_verify  = R.layout.dialog_pwd_verify;
	public static int dialogLoading      = R.layout.dialog_loading;
	public static int dialogForgetPwd    = R.layout.dialog_forget_pwd;
	public static int statefulLoadingLayout = R.layout.stateful_loading_layout;
	public static int viewGearSwitch     = R.layout.view_gear_switch;
	public static int dialogTimePicker   = R.layout.dialog_time_picker;
	/**
	 * Like the others, this is read at class initialization, and reassigning it later changes what
	 * every later reader gets.
	 */
	public static int dialog_tire_pressure = R.layout.dialog_tire_pressure;
}
