package app.res.app;

import com.evberex.pickup.R;

/**
 * Resource ids.
 */
public abstract class DimenResIds {
	/**
	 * This is the only id here, a plain mutable static int like the others.
	 */
	public static int resIdLowA      = 2131886384;
	/**
	 * The dialog style (this holder's id is a style, the one resIdLowA holds) under the names the dialogs read.
	 */
	public static int bottom_dialog      = R.style.DialogFragment;
	public static int bottomDialogStyle  = R.style.DialogFragment;
}
