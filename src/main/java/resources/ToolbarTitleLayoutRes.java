package resources;

import com.evberex.pickup.R;

/** Layouts of the shared screens and dialogs. */
public final class ToolbarTitleLayoutRes {
    /** The centred title TextView that BaseActivity puts into a toolbar. */
    public static final int resId = R.layout.toolbar_title;
    public static final int activity_translucent = R.layout.activity_translucent;
    /** DialogHelper's one- and two-button dialog. */
    public static final int toolbar_title_activity = R.layout.dialog_confirm;
    public static final int dialog_navigation = R.layout.dialog_navigation;
    public static final int dialogUpdate = R.layout.dialog_update;
    public static final int dialogDownloadProgress = R.layout.dialog_download_progress;

    private ToolbarTitleLayoutRes() {
    }
}
