package permission;

import android.Manifest;
import android.app.Activity;

/**
 * Runtime permissions to ask for from an activity, with the callback for the answer. Without
 * permissions named, the request is for the location, which most callers ask for.
 */
public class PermissionRequest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final PermissionCallback callback;
    private final String[] permissions;

    public PermissionRequest(Activity activity, PermissionCallback callback, String... permissions) {
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions.length == 0 ? LOCATION : permissions;
    }

    public Activity getActivity() {
        return activity;
    }

    public PermissionCallback getCallback() {
        return callback;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
