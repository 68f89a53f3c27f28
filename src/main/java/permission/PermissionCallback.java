package permission;

/** The answer to a PermissionRequest: all its permissions granted, or not. */
public interface PermissionCallback {
    void onGranted(int requestCode);

    void onDenied(int requestCode);
}
