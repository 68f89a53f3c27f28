/*
 * Holds view ids as public static int literals, none taken from R. Each stays the number written
 * here whatever the generated resource table holds, and any code may reassign it at run time.
 */
package app.res.base;

/**
 * Resource ids.
 */
public abstract class IdResIds {
	/**
	 * From resIdLowA through resIdUpG the values rise by exactly one per field, from 2131296296 up
	 * to 2131296328, a run of 33 ids.
	 */
	public static int resIdLowA      = 2131296296;
	public static int resIdLowB      = 2131296297;
	public static int resIdLowC      = 2131296298;
	public static int resIdLowD      = 2131296299;
	public static int resIdLowE      = 2131296300;
	public static int resIdLowF      = 2131296301;
	public static int resIdLowG      = 2131296302;
	public static int resIdLowH      = 2131296303;
	public static int resIdLowI      = 2131296304;
	public static int resIdLowJ      = 2131296305;
	public static int resIdLowK      = 2131296306;
	public static int resIdLowL      = 2131296307;
	public static int resIdLowM      = 2131296308;
	public static int resIdLowN      = 2131296309;
	public static int resIdLowO      = 2131296310;
	public static int resIdLowP      = 2131296311;
	public static int resIdLowQ      = 2131296312;
	public static int resIdLowR      = 2131296313;
	public static int resIdLowS      = 2131296314;
	public static int resIdLowT      = 2131296315;
	public static int resIdLowU      = 2131296316;
	public static int resIdLowV      = 2131296317;
	public static int resIdLowW      = 2131296318;
	public static int resIdLowX      = 2131296319;
	public static int resIdLowY      = 2131296320;
	public static int resIdLowZ      = 2131296321;
	public static int resIdUpA       = 2131296322;
	public static int resIdUpB       = 2131296323;
	public static int resIdUpC       = 2131296324;
	public static int resIdUpD       = 2131296325;
	public static int resIdUpE       = 2131296326;
	public static int resIdUpF       = 2131296327;
	public static int resIdUpG       = 2131296328;
	/**
	 * A second run starts here, apart from the first. It rises by one per field except for a gap
	 * between resIdUpP and resIdUpQ, where 2131297129 is absent.
	 */
	public static int resIdUpH       = 2131297120;
	public static int resIdUpI       = 2131297121;
	public static int resIdUpJ       = 2131297122;
	public static int resIdUpK       = 2131297123;
	public static int resIdUpL       = 2131297124;
	public static int resIdUpM       = 2131297125;
	public static int resIdUpN       = 2131297126;
	public static int resIdUpO       = 2131297127;
	public static int resIdUpP       = 2131297128;
	/**
	 * The lettering follows value order, so an id placed in the gap would break that order unless
	 * the later fields were relettered.
	 */
	public static int resIdUpQ       = 2131297130;
	public static int resIdUpR       = 2131297131;
	public static int resIdUpS       = 2131297132;
}
