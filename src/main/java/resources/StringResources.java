package resources;

import com.evberex.pickup.R;

/** Texts of the update dialogs. */
public final class StringResources {
    public static final int downloadProgress = R.string.download_progress;

    private StringResources() {
    }
}
