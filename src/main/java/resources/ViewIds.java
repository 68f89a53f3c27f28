/*
 * Each constant equals the R.id it is assigned. tvTitle and btnCancel hold the same IDs as
 * Ids.tv_title and Ids.btn_cancel, so views in different layouts share these IDs.
 */
package resources;

import com.evberex.pickup.R;

/** Views of the update and download-progress dialogs. */
public final class ViewIds {
    public static final int tvTitle = R.id.tv_title;
    public static final int tvSize = R.id.tv_size;
    public static final int tvReleaseNotes = R.id.tv_release_notes;
    public static final int btnCancel = R.id.btn_cancel;
    public static final int btnUpdate = R.id.btn_update;
    public static final int progressBar = R.id.progress_bar;
    public static final int tvProgress = R.id.tv_progress;
    public static final int layoutAction = R.id.layout_action;
    public static final int btnInstall = R.id.btn_install;
    public static final int btnClose = R.id.btn_close;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private ViewIds() {
    }
}
