package res;

import com.evberex.pickup.R;

/** Styles of the shared dialogs. */
public final class Styles {
    public static final int bottom_sheet_style = R.style.BottomSheetStyle;

    private Styles() {
    }
}
