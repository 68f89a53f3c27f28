/*
 * Holds three attribute ids as fixed, reassignable int literals.
 */
package app.res.base;

/**
 * Resource ids.
 */
public abstract class AttrResIds {
	public static int resIdLowA      = 2130968624;
	public static int resIdLowB      = 2130969232;
	public static int resIdLowC      = 2130969513;
}
