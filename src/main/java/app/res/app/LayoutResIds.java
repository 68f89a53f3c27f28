package app.res.app;

/**
 * Resource ids.
 */
public abstract class LayoutResIds {
	/**
	 * Values ascend with declaration order. Some runs are consecutive, such as LowA to LowD
	 * (2131492892 to 2131492895), while other neighbours leave gaps, so no id follows from another
	 * by a fixed offset.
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
}
