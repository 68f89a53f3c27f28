package resources;

import com.evberex.pickup.R;

/** Icons of the shared views: toolbar back, input clear, and the image used when none can be had. */
public final class ClearIconResources {
    public static final int navigationIcon = R.drawable.ic_nav_back;
    public static final int CLEAR_ICON = R.drawable.ic_clear_input;
    public static final int defaultImage = R.drawable.ic_default_image;

    private ClearIconResources() {
    }
}
