/*
 * Holds two fixed icon ids as reassignable public static ints.
 */
package app.res.base;

/**
 * Resource ids.
 */
public abstract class IconResIds {
	public static int resIdLowA      = 2131165306;
	public static int resIdLowB      = 2131165307;
}
