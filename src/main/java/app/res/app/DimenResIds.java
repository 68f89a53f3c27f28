package app.res.app;

/**
 * Resource ids.
 */
public abstract class DimenResIds {
	/**
	 * This is the only id here, a plain mutable static int like the others.
	 */
	public static int resIdLowA      = 2131886384;
}
