package resources;

import com.evberex.pickup.R;

/** Backgrounds of the shared dialogs. */
public final class BackgroundResources {
    public static final int dialogBackground = R.drawable.dialog_background;

    private BackgroundResources() {
    }
}
